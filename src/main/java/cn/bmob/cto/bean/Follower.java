/*
 * Holds one follow between two users. The constructor takes the followed user first and the
 * follower second, so swapping the arguments reverses the follow.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * One follow between two users (table Follower): follower follows user.
 */
public class Follower extends BmobObject {

	/** The user followed. */
	private User user;
	/** The user who follows. */
	private User follower;

	public Follower() {
	}

	public Follower(User user, User follower) {
		this.user = user;
		this.follower = follower;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getFollower() {
		return follower;
	}

	public void setFollower(User follower) {
		this.follower = follower;
	}
}
