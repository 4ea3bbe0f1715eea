/*
 * Handles the result of deleting a follow record: success toasts and sets the host's follow button
 * to unfollowed, while failure only toasts the message and code.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.DeleteListener;

class FocusCancelDeleteListener extends DeleteListener {
	final MyHomeFragment host;

	FocusCancelDeleteListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess() {
		host.showToast(host.getString(R.string.focus_cancel_success));
		host.setFocusButtonState(false);
	}

	@Override
	public void onFailure(int code, String msg) {
		host.showToast("取消关注失败：" + msg + "(" + code + ")");
	}
}
