/*
 * Receives a count for UserHomeFragment and writes it, after a fixed prefix, into that fragment's
 * projectNum label.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.CountListener;

/**
 * Fills the project label. On failure the error is logged under "smile" and the label shows 0.
 */
class UserHomeProjectCountListener extends CountListener {
	final UserHomeFragment owner;

	UserHomeProjectCountListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(int i) {
		// String.valueOf turns the count into text, so a count of 7 shows the prefix followed by
		// 7.
		owner.projectNum.setText("\u9879\u76ee " + String.valueOf(i));
	}

	@Override
	public void onFailure(int i, String s) {
		Log.i("smile",
				"\u67e5\u8be2\u53d1\u5e03\u9879\u76eeonFailure :" + s + "-" + i);
		owner.projectNum.setText("\u9879\u76ee " + String.valueOf(0));
	}
}
