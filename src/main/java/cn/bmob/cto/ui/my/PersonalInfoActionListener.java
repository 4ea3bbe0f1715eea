package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class PersonalInfoActionListener implements CallbackListener  {

	final MyPersonalInfoActivity activity;
	
	PersonalInfoActionListener(MyPersonalInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * onStart goes back a page (leaving the screen from page 0), and onFinish goes on or saves.
	 */
	@Override
	public void onStart() {
		activity.infoHelper.goPrevPage();
	}

	@Override
	public void onFinish() {
		activity.infoHelper.onRightButtonClick();
	}

}
