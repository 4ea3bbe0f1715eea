/*
 * Answers UserHomeFragment.loadFollowState and closes, on both paths, the loading dialog opened in
 * onCreateView. A result keeps its first record as owner.follower and shows the followed state; an
 * error shows the not-followed state.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class FollowerQueryListener extends FindListener<Follower> {
	final UserHomeFragment owner;

	FollowerQueryListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(List<Follower> follows) {
		DialogUtils.dismissLoading();
		owner.follower = follows.get(0);
		owner.setFocusState(true);
	}

	@Override
	public void onError(int i, String s) {
		DialogUtils.dismissLoading();
		owner.setFocusState(false);
	}
}
