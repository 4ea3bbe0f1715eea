/*
 * Routes CallbackListener events to the add-work activity: onStart closes it without saving, and
 * onFinish hands its right button to the presenter's save handler.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class AddWorkActionListener implements CallbackListener {
	
	final MyPersonalInfoAddWorkActivity activity;
	
	AddWorkActionListener(MyPersonalInfoAddWorkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.presenter
				.onSaveClick(activity.rightButton);
	}

}
