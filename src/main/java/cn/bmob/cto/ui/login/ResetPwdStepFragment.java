/*
 * Connects the ResendCodeFragment presenter's next button to the shared ForgetPwdStepManager: the
 * presenter reports either the entered code or a BmobException, and only a code advances the
 * manager. releaseView cancels the presenter's resend countdown when the view is released, so it
 * doesn't keep running after this step is gone.
 */
package cn.bmob.cto.ui.login;

import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.fragment.ForgetPwdStepManager;
import cn.bmob.cto.fragment.ResendCodeFragment;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobListener;

/**
 * Step 0 of the password reset (ForgetPwdStepManager): the phone and the SMS code sent to it.
 * "Next" with both filled in hands the code on to the next step; otherwise the failure is shown.
 */
public class ResetPwdStepFragment extends PresenterFragment<ResendCodeFragment> {

	final ForgetPwdStepManager stepManager;

	public ResetPwdStepFragment(ForgetPwdStepManager stepManager) {
		this.stepManager = stepManager;
	}

	@Override
	protected void initContent() {
		presenter.setNextListener(new BmobListener<String>() {
			@Override
			public void done(String code, BmobException e) {
				// An error takes precedence, so any code passed along with a non-null e is
				// ignored.
				if (e != null) {
					showToast(e.getMessage());
				} else {
					stepManager.pushStep(code);
				}
			}
		});
	}

	@Override
	protected void releaseView() {
		presenter.cancelCountdown();
	}

	@Override
	protected Class<ResendCodeFragment> getPresenterClass() {
		return ResendCodeFragment.class;
	}
}
