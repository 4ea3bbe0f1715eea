/*
 * Submits the sign-up. It reads phone, password and code from the register form's inputs at tap
 * time and passes them to UserService, and RegisterResultListener reports the outcome through the
 * fragment.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.service.UserService;

class RegisterClickListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String password = fragment.passwordInput.getText().toString();
        UserService.getInstance().signUpWithMobile(
                fragment.phoneInput.getText().toString(),
                fragment.passwordInput.getText().toString(),
                fragment.codeInput.getText().toString(),
                new RegisterResultListener(this)
        );
    }
}
