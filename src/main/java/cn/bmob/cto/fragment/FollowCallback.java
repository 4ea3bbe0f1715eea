/*
 * Receives the result of a follow request; on success it stores the returned Follower on the host
 * fragment and marks the follow button as followed.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.callback.ResultListener;

class FollowCallback implements ResultListener<Follower> {
	final MyHomeFragment host;

	FollowCallback(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onSuccess(Follower follower) {
		host.showToast(host.getString(R.string.focus_success));
		host.follower = follower;
		host.setFocusButtonState(true);
	}

	@Override
	public void onFailure(int code, String msg) {
		// Code 401 shows the focus_people_unique string instead of the raw message.
		if (code == 401) {
			host.showToast(host.getString(R.string.focus_people_unique));
		} else {
			host.showToast("关注失败：" + msg + "(" + code + ")");
		}
	}
}
