/*
 * Handles the result of deleting the follow record. Success toasts and switches the focus button
 * back to follow. Failure only toasts prefix, message and code, so the button still shows the
 * followed state.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.DeleteListener;

class UnfocusListener extends DeleteListener {
	final UserHomeFragment owner;

	UnfocusListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess() {
		owner.showToast(owner.getString(R.string.focus_cancel_success));
		owner.setFocusState(false);
	}

	@Override
	public void onFailure(int i, String s) {
		owner.showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25\uff1a" + s + "(" + i + ")");
	}
}
