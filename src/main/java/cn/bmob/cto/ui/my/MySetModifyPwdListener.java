/*
 * Routes CallbackListener events to the modify-password activity: onStart closes it, and onFinish
 * asks the presenter to change the password.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class MySetModifyPwdListener implements CallbackListener {

	final MySetModifyPwdActivity activity;
	
	MySetModifyPwdListener(MySetModifyPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.presenter.modifyPassword();
	}

}
