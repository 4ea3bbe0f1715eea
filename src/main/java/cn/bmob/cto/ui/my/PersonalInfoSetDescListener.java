/*
 * Title-bar callback for MyPersonalInfoSetDescActivity: the start action finishes the activity
 * without saving, and the finish action asks its presenter to save the description.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class PersonalInfoSetDescListener implements CallbackListener{

	/**
	 * 所属Activity
	 */
	final MyPersonalInfoSetDescActivity activity;
	
	PersonalInfoSetDescListener(MyPersonalInfoSetDescActivity activity){
		this.activity = activity;
	}
	

	@Override
	public void onStart() {
		//完成
		activity.finish();
	}

	@Override
	public void onFinish() {
		//保存介绍
		activity.presenter.saveDesc();
	}
}
