/*
 * Routes CallbackListener events to the set-name activity: onStart closes it, and onFinish asks
 * the presenter to save the name.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class MyPersonalInfoSetNameListener implements CallbackListener {

	final MyPersonalInfoSetNameActivity activity;

	MyPersonalInfoSetNameListener(MyPersonalInfoSetNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.presenter.saveName();
	}

}
