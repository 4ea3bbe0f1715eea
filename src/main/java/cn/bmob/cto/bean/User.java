/*
 * Extends BmobChatUser with extra profile fields, each reached through a plain getter and setter
 * with no checks or conversion. Integer fields are boxed, so any of them may be null until set.
 * The two list setters store the caller's list reference as is, so later changes to that list show
 * through the getters. Image-like data (avatorFile, creditPhoto, businessCard) is held as
 * BmobFile.
 */
package cn.bmob.cto.bean;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.datatype.BmobFile;

import java.util.List;

public class User extends BmobChatUser {

	private Integer percent;

	private Integer gender;
	
	private Integer age;
	
	private String city;
	
	private String hometown;
	
	private Integer workYear;
	
	private Integer skill;
	
	private String descr;
	
	private String verifyLabel;
	
	private BmobFile creditPhoto;
	
	private BmobFile businessCard;
	
	/**
	 * Same list instance passed to setExpertArea; no copy is taken.
	 */
	private List<Integer> expertArea;
	
	private Integer personalDemand;
	
	/**
	 * Stored by reference like expertArea.
	 */
	private List<Integer> section;
	
	public Integer getPercent() {
		return percent;
	}

	public void setPercent(Integer percent) {
		this.percent = percent;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public Integer getWorkYear() {
		return workYear;
	}

	public void setWorkYear(Integer workYear) {
		this.workYear = workYear;
	}

	public Integer getSkill() {
		return skill;
	}

	public void setSkill(Integer skill) {
		this.skill = skill;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getVerifyLabel() {
		return verifyLabel;
	}

	public void setVerifyLabel(String verifyLabel) {
		this.verifyLabel = verifyLabel;
	}

	public BmobFile getCreditPhoto() {
		return creditPhoto;
	}

	public void setCreditPhoto(BmobFile creditPhoto) {
		this.creditPhoto = creditPhoto;
	}

	public BmobFile getBusinessCard() {
		return businessCard;
	}

	public void setBusinessCard(BmobFile businessCard) {
		this.businessCard = businessCard;
	}

	public List<Integer> getExpertArea() {
		return expertArea;
	}

	public void setExpertArea(List<Integer> expertArea) {
		this.expertArea = expertArea;
	}

	public Integer getPersonalDemand() {
		return personalDemand;
	}

	public void setPersonalDemand(Integer personalDemand) {
		this.personalDemand = personalDemand;
	}

	public User() {
		super();
	}

	/**
	 * Sets only avatorFile; every other field stays null.
	 */
	public User(BmobFile avatorFile) {
		super();
		this.avatorFile = avatorFile;
	}

	public BmobFile getAvatorFile() {
		return avatorFile;
	}

	public void setAvatorFile(BmobFile avatorFile) {
		this.avatorFile = avatorFile;
	}

	/**
	 * Declared after its accessors, but used the same way as the fields above.
	 */
	private BmobFile avatorFile;

	private Integer status;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<Integer> getSection() {
		return section;
	}

	public void setSection(List<Integer> section) {
		this.section = section;
	}

}
