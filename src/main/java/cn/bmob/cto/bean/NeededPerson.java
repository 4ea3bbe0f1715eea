/*
 * Serializable pair of an integer skill code and a description; the two FIELD_ constants hold the
 * key names "skill" and "desc", which match the field names.
 */
package cn.bmob.cto.bean;

import java.io.Serializable;

public class NeededPerson implements Serializable{
	public static final String FIELD_NEEDED_SKILL="skill";
	public static final String FIELD_NEEDED_DESC="desc";
	private Integer skill;
	private String desc;


	public NeededPerson(Integer skill, String desc) {
		super();
		this.skill = skill;
		this.desc = desc;
	}
	public Integer getSkill() {
		return skill;
	}
	public void setSkill(Integer skill) {
		this.skill = skill;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
