package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class MyHomeProjectCountListener extends CountListener {
	final MyHomeFragment host;

	MyHomeProjectCountListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(int count) {
		host.projectNumView.setText("项目 " + String.valueOf(count));
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		host.onMessage("查询发布项目onFailure :" + arg1 + "-" + arg0);
		host.projectNumView.setText("项目 " + String.valueOf(0));
	}
}
