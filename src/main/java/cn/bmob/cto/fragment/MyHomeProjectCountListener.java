/*
 * Receives the count of projects for MyHomeFragment and writes it to projectNumView as "项目 N"; a
 * failed count is reported through onMessage and then shown as 0.
 */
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
	public void onFailure(int code, String msg) {
		host.onMessage("查询发布项目onFailure :" + msg + "-" + code);
		host.projectNumView.setText("项目 " + String.valueOf(0));
	}
}
