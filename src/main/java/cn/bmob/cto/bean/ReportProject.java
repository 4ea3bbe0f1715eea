/*
 * Holds one report: who made it, the reason, the free-text content and the project reported. It
 * has only the default constructor, so callers fill every field through setters.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A report on a project (table ReportProject), made by user.
 */
public class ReportProject extends BmobObject {

	/** The reporter. */
	private User user;
	private String reason;
	private String content;
	private Project reportedProject;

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

	public Project getReportedProject() {
		return reportedProject;
	}

	public void setReportedProject(Project reportedProject) {
		this.reportedProject = reportedProject;
	}
}
