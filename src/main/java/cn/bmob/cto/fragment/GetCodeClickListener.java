/*
 * Starts the verification-code flow. An empty phone number only raises a toast; otherwise the
 * number is checked on the server, and SmsCodeSendListener requests the code only if that check
 * succeeds.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.bmob.cto.service.UserService;

class GetCodeClickListener implements View.OnClickListener {

    final RegisterFragment fragment;

    GetCodeClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        String phoneNumber = fragment.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            fragment.showToast("请填写手机号码");
        } else {
            // 验证手机号码未被使用
            UserService.getInstance().checkPhoneUnused(phoneNumber,
                    new SmsCodeSendListener(this));
        }
    }
}
