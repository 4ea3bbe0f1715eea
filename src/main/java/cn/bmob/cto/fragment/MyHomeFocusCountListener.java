/*
 * Writes the server's following count into the follow view. Any failure shows 0, and the error
 * code and message are discarded.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class MyHomeFocusCountListener extends CountListener {
	final MyHomeFragment host;

	MyHomeFocusCountListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(int count) {
		host.focusNumView.setText("关注 " + String.valueOf(count));
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		host.focusNumView.setText("关注 0");
	}
}
