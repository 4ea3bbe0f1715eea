package cn.bmob.cto.ui.my;

import cn.bmob.v3.listener.UpdateListener;

/**
 * Reports the verifyLabel update result through the activity's log, adding message and code on failure.
 */
class VerifyLabelUpdateListener extends UpdateListener {
	
	final IdentyVerifyLabelCallback callback;
	
	VerifyLabelUpdateListener(IdentyVerifyLabelCallback callback){
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		callback.listener.activity.log("更新onSuccess");
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.listener.activity.log("更新onFailure:" + msg + "-" + code);
	}
}
