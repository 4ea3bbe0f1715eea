/*
 * Title-bar callback for the project list screen: the start action closes the activity, and the
 * finish action opens ProjectPublishActivity with null extras and false.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

class FocusOrPublishListener implements CallbackListener{

	final FocusOrPublishProjectActivity activity;
	
	FocusOrPublishListener(FocusOrPublishProjectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.launchActivity(ProjectPublishActivity.class, null, false);
	}
}
