/*
 * Holds one work experience with its nested list of project experiences. The five-argument
 * constructor leaves projectExperiences null. The six-argument one calls the five-argument one and
 * then sets the list, so both fill the shared fields the same way.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

import java.util.List;

/**
 * A work experience of a user (table WorkExperience); its project experiences are kept
 * in the array column projectExperiences. Times are "yyyy.MM", an end time may be "至今".
 */
public class WorkExperience extends BmobObject {

	private User user;
	private String company;
	private String position;
	private String startTime;
	private String endTime;
	/**
	 * Stored inside this row, so changing one project means saving this whole work experience
	 * again.
	 */
	private List<ProjectExperience> projectExperiences;

	public WorkExperience() {
	}

	public WorkExperience(User user, String company, String position, String startTime, String endTime) {
		this.user = user;
		this.company = company;
		this.position = position;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public WorkExperience(User user, String company, String position, String startTime, String endTime,
			List<ProjectExperience> projectExperiences) {
		this(user, company, position, startTime, endTime);
		// The list is kept as given, not copied.
		this.projectExperiences = projectExperiences;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<ProjectExperience> getProjectExperiences() {
		return projectExperiences;
	}

	public void setProjectExperiences(List<ProjectExperience> projectExperiences) {
		this.projectExperiences = projectExperiences;
	}
}
