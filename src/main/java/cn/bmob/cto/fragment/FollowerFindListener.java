/*
 * Handles a lookup of Follower records for the viewed user, closing the loading dialog either way
 * and setting the follow button from the outcome.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class FollowerFindListener extends FindListener<Follower> {
	final MyHomeFragment host;

	FollowerFindListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(List<Follower> object) {
		DialogUtils.dismissLoading();
		// Only the first result is kept as the host's follower.
		host.follower = object.get(0);
		host.setFocusButtonState(true);// 该用户被关注状态
	}

	@Override
	public void onError(int code, String msg) {
		DialogUtils.dismissLoading();
		host.setFocusButtonState(false);// 该用户没被关注状态
	}
}
