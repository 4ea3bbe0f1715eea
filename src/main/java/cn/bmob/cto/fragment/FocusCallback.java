/*
 * Handles the result of the follow request sent from UserHomeFragment's focus button. On success
 * it stores the new Follower, which a later unfollow deletes by objectId, and switches the button
 * to the followed state.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.callback.ResultListener;

class FocusCallback implements
		ResultListener<Follower> {
	final UserHomeFragment owner;

	FocusCallback(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(Follower follows) {
		owner.showToast(owner.getString(R.string.focus_success));
		owner.follower = follows;
		owner.setFocusState(true);
	}

	@Override
	public void onFailure(int i, String s) {
		// Code 401 gets its own string resource. Any other code shows prefix + s + "(" + i + ")";
		// for example, s "timeout" with i 500 ends in timeout(500).
		if (i == 401) {
			owner.showToast(owner.getString(R.string.focus_people_unique));
		} else {
			owner.showToast("\u5173\u6ce8\u5931\u8d25\uff1a" + s + "(" + i + ")");
		}
	}
}
