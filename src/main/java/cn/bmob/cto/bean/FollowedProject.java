/*
 * Holds the user and the project of one follow. The no-argument constructor leaves both null, and
 * the other sets both at once.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A project followed by a user (table FollowedProject).
 */
public class FollowedProject extends BmobObject {

	private User user;
	private Project project;

	public FollowedProject() {
	}

	public FollowedProject(User user, Project project) {
		this.user = user;
		this.project = project;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}
}
