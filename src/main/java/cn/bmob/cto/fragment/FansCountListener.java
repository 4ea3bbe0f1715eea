/*
 * Writes the follower count into UserHomeFragment.followNum after a fixed prefix. On failure it
 * shows that prefix with 0, so the error itself is not shown.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class FansCountListener extends CountListener {
	final UserHomeFragment owner;

	FansCountListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(int i) {
		owner.followNum.setText("\u7c89\u4e1d " + String.valueOf(i));
	}

	@Override
	public void onFailure(int i, String s) {
		owner.followNum.setText("\u7c89\u4e1d 0");
	}
}
