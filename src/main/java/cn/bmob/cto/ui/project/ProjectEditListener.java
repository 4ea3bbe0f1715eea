/*
 * Title-bar callback that forwards back to editSteps.onBackClick and next to onNextClick; the
 * activity's editSteps must already be built.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

class ProjectEditListener implements CallbackListener{

	final ProjectEditActivity activity;
	
	ProjectEditListener(ProjectEditActivity activity){
		this.activity =  activity;
	}

	@Override
	public void onStart() {
		//返回
		activity.editSteps.onBackClick();
	}

	@Override
	public void onFinish() {
		//下一步
		activity.editSteps.onNextClick();
	}
}
