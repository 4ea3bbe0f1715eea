/*
 * Writes the server's follower count into the fans view. Any failure shows 0, and the error code
 * and message are discarded.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class MyHomeFansCountListener extends CountListener {
	final MyHomeFragment host;

	MyHomeFansCountListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(int count) {
		host.followNumView.setText("粉丝 " + String.valueOf(count));
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		host.followNumView.setText("粉丝 0");
	}
}
