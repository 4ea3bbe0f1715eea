/*
 * Routes CallbackListener events to the bind-phone activity: onStart closes it, and onFinish asks
 * the presenter to submit the phone number.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class BindPhoneActionListener implements CallbackListener{

	final MyPersonalInfoBindPhoneActivity activity;
	
	BindPhoneActionListener(MyPersonalInfoBindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.presenter.submitPhone();
	}

}
