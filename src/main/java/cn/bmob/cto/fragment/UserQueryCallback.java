/*
 * Receives the user fetched by objectId when none came in the arguments. Success stores the user
 * before showProfile and loadFollowState, since loadFollowState reads owner.user. Failure toasts
 * and closes the loading dialog itself, because no follow-state query will follow.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.dialog.DialogUtils;

class UserQueryCallback implements
		ResultListener<User> {
	final UserHomeFragment owner;

	UserQueryCallback(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(User user1) {
		owner.user = user1;
		owner.showProfile(owner.user);
		owner.loadFollowState();
	}

	@Override
	public void onFailure(int i, String s) {
		owner.showToast("\u67e5\u8be2\u5931\u8d25\uff1a" + s + "(" + i + ")");
		DialogUtils.dismissLoading();
	}
}
