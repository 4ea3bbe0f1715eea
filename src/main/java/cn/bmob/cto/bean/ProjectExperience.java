/*
 * An immutable value for one project inside a work experience: the constructor sets all four
 * fields once and there are no setters. Being Serializable lets it be stored in the parent's array
 * column and passed in intents.
 */
package cn.bmob.cto.bean;

import java.io.Serializable;

/**
 * A project within a work experience, kept in WorkExperience's projectExperiences array. Times
 * are "yyyy.MM".
 */
public class ProjectExperience implements Serializable {

	private String name;
	private String descr;
	private String startTime;
	private String endTime;

	public ProjectExperience(String name, String descr, String startTime, String endTime) {
		this.name = name;
		this.descr = descr;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
