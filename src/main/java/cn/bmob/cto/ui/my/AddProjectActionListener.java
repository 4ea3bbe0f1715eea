/*
 * Routes CallbackListener events to the add-project activity: onStart asks it to confirm
 * discarding, and onFinish hands its right button to the presenter's save handler.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class AddProjectActionListener implements CallbackListener {

	final MyPersonalInfoAddProjectActivity activity;
	
	AddProjectActionListener(MyPersonalInfoAddProjectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.confirmDiscard();
	}

	@Override
	public void onFinish() {
		activity.presenter.onSaveClick(activity.rightButton);
	}

}
