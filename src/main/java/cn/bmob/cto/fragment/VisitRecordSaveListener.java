/*
 * Reports whether saving a visit record succeeded, passing a message, with the error code on
 * failure, to the host fragment's onMessage.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.SaveListener;

class VisitRecordSaveListener extends SaveListener {
	final MyHomeFragment host;

	VisitRecordSaveListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess() {
		host.onMessage("成功添加到访问列表");
	}

	@Override
	public void onFailure(int code, String msg) {
		host.onMessage("添加到访问列表失败：" + msg + "(" + code + ")");
	}
}
