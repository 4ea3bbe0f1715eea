/*
 * Holds a fetched friends list and a FindListener, and when run passes the list to onSuccess
 * exactly as given, so an empty or null list reaches the caller unchanged.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * Hands the fetched friends to the caller's listener; posted to the main thread by
 * FetchFriendsListener.
 */
final class FriendsCallbackTask implements Runnable {
	private final FindListener listener;
	private final List<BmobChatUser> friends;

	FriendsCallbackTask(FetchFriendsListener parent, FindListener listener, List<BmobChatUser> friends) {
		this.listener = listener;
		this.friends = friends;
	}

	@Override
	public final void run() {
		listener.onSuccess(friends);
	}
}
