/*
 * Hosts the reset steps in a FragmentStackActivity. initViews creates the ForgetPwdStepManager,
 * getLayoutId and getContainerId name the layout and the container it fills, and getTitleText asks
 * the manager for the current title.
 */
package cn.bmob.cto.ui.login;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ForgetPwdStepManager;

/**
 * Resetting a forgotten password, opened from the login screen: the steps of ForgetPwdStepManager
 * (phone and SMS code, then the new password) in one container. Back and the title bar's left
 * button go back one step, or close the screen on the first.
 */
public class ForgetPwdActivity extends FragmentStackActivity {

	ForgetPwdStepManager stepManager;

	@Override
	protected void initViews() {
		stepManager = new ForgetPwdStepManager(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.base_layout;
	}

	@Override
	protected int getContainerId() {
		return R.id.only_container;
	}

	/** The title of the step shown; none before the steps are built (the first step sets it). */
	@Override
	protected String getTitleText() {
		return stepManager == null ? null : stepManager.getTitle();
	}

	@Override
	public CallbackListener getTitleListener() {
		return new CallbackListener() {
			@Override
			public void onStart() {
				// onStart is the action of the title bar's left button; onFinish does nothing.
				stepManager.goBack();
			}

			@Override
			public void onFinish() {
			}
		};
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the screen directly; goBack
		// decides what happens.
		stepManager.goBack();
	}
}
