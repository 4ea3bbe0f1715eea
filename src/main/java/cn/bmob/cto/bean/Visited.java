/*
 * Records one visit; visiter is the user who made it. isRead is a boxed flag, read through
 * isRead() and written through setIsRead, and it is null until it is first set.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A visit of one user's home page by another (table Visited); isRead is 0 until the visited user
 * has seen it in the visitor list, then 1.
 */
public class Visited extends BmobObject {

	/** The user whose page was visited. */
	private User user;
	private User visiter;
	private Integer isRead;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getVisiter() {
		return visiter;
	}

	public void setVisiter(User visiter) {
		this.visiter = visiter;
	}

	public Integer isRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}
}
