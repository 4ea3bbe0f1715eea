/*
 * Same shape as ReportProject but aimed at a User. user is the reporter and reportedUser the one
 * reported, so the two must not be swapped. It is filled only through setters.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A report on a user (table ReportUser), made by user.
 */
public class ReportUser extends BmobObject {

	/** The reporter. */
	private User user;
	private String reason;
	private String content;
	private User reportedUser;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public User getReportedUser() {
		return reportedUser;
	}

	public void setReportedUser(User reportedUser) {
		this.reportedUser = reportedUser;
	}
}
