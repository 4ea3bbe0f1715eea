/*
 * Validates the two password fields of a SetPasswordFragment presenter and, when they pass, resets
 * the password through UserService. The SMS code comes from the shared ForgetPwdStepManager.
 * initContent must run before any tap, since it is what makes this class the sure button's
 * listener. The Bmob callback then either finishes the hosting activity or shows the error and
 * leaves the user on this step.
 */
package cn.bmob.cto.ui.login;

import android.text.TextUtils;
import android.view.View;

import cn.bmob.cto.R;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.fragment.ForgetPwdStepManager;
import cn.bmob.cto.fragment.SetPasswordFragment;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;

/**
 * Step 1 of the password reset (ForgetPwdStepManager): the new password, twice. It is set with
 * the SMS code of step 0, which pushStep kept in the manager's title; success closes the screen.
 */
public class ResetPwdFragment extends PresenterFragment<SetPasswordFragment> implements View.OnClickListener {

	final ForgetPwdStepManager stepManager;

	public ResetPwdFragment(ForgetPwdStepManager stepManager) {
		this.stepManager = stepManager;
	}

	@Override
	protected void initContent() {
		presenter.setSureListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order and only the first failing one is shown: empty password, fewer than
		// 6 characters, empty confirmation, then mismatch; "abc12" fails on length before the
		// confirmation is looked at.
		String password = presenter.getPassword();
		String passwordAgain = presenter.getPasswordAgain();
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
		} else if (password.length() < 6) {
			showToast(getString(R.string.set_hint_check));
		} else if (TextUtils.isEmpty(passwordAgain)) {
			showToast("请输入确认密码");
		} else if (!password.equals(passwordAgain)) {
			showToast("两次输入的密码不一样，请重新输入");
		} else {
			UserService.getInstance().resetPasswordBySmsCode(stepManager.title, password,
					new ResetPasswordByCodeListener() {
						@Override
						public void done(BmobException e) {
							if (e == null) {
								showToast("密码设置成功");
								// Finishes the whole hosting activity, not only this step.
								getActivity().finish();
							} else {
								// Shows the localized message followed by the error code in
								// parentheses; nothing else changes, so the user can try again.
								showToast("密码设置失败：" + e.getLocalizedMessage() + "(" + e.getErrorCode() + ")");
							}
						}
					});
		}
	}

	@Override
	protected Class<SetPasswordFragment> getPresenterClass() {
		return SetPasswordFragment.class;
	}
}
