/*
 * Handles the identity-verification submit result: success posts a notice and finishes the
 * activity, while failure posts message and code and leaves the activity open.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.v3.listener.UpdateListener;

class IdentySubmitListener extends UpdateListener {

	final MyIdentyVerifyActivity activity;

	IdentySubmitListener(MyIdentyVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.postTask("实名认证提交成功");
		activity.finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.postTask("实名认证提交失败：" + msg + "(" + code + ")");
	}

}
