/*
 * Writes the following count into UserHomeFragment.focusNum after a fixed prefix. On failure it
 * shows that prefix with 0, so the error itself is not shown.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class FocusCountListener extends CountListener {
	final UserHomeFragment owner;

	FocusCountListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(int i) {
		owner.focusNum.setText("\u5173\u6ce8 " + String.valueOf(i));
	}

	@Override
	public void onFailure(int i, String s) {
		owner.focusNum.setText("\u5173\u6ce8 0");
	}
}
