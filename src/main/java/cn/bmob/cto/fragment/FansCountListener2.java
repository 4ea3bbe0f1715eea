package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class FansCountListener2 extends CountListener {
	final UserHomeFragment2 host;

	FansCountListener2(UserHomeFragment2 home) {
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
