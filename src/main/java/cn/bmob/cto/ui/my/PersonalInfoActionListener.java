package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class PersonalInfoActionListener implements CallbackListener  {

	final MyPersonalInfoActivity activity;
	
	PersonalInfoActionListener(MyPersonalInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * onStart drops unsaved edits through infoHelper, and onFinish saves them.
	 */
	@Override
	public void onStart() {
		activity.infoHelper.discardChanges();
	}

	@Override
	public void onFinish() {
		activity.infoHelper.saveChanges();
	}

}
