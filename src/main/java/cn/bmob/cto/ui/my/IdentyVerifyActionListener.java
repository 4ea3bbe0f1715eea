/*
 * Routes CallbackListener events to the identity-verification activity: onStart closes it, and
 * onFinish submits the verification.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.callback.CallbackListener;

class IdentyVerifyActionListener implements CallbackListener {

	final MyIdentyVerifyActivity activity;

	IdentyVerifyActionListener(MyIdentyVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.submitVerify();
	}

}
