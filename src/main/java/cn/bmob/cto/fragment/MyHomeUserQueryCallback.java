/*
 * Handles the user lookup for MyHomeFragment. Success stores the user and then calls onUserLoaded
 * and loadFollowStatus in that order, while failure shows a toast with the message and code and
 * closes the loading dialog.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.dialog.DialogUtils;

class MyHomeUserQueryCallback implements ResultListener<User> {
	final MyHomeFragment host;

	MyHomeUserQueryCallback(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(User user) {
		// The user is stored first so later clicks and loadFollowStatus use the fetched object.
		host.user = user;
		host.onUserLoaded(host.user);// 用户信息的加载
		host.loadFollowStatus();// 关注信息的加载
	}

	@Override
	public void onFailure(int code, String msg) {
		// On failure the follow status is never queried, so the loading dialog is dismissed here.
		host.showToast("查询失败：" + msg + "(" + code + ")");
		DialogUtils.dismissLoading();
	}
}
