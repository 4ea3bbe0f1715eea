/*
 * Holds one project row: the owner, text fields, config ids, the needed-people JSON, the logo, the
 * listing status and the sections. The long constructor serves the publish path and fills
 * everything except logo and section, which stay null until they are set.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.util.List;

/**
 * A published project (table Project). Its config columns (scopes, stage, financeStage,
 * teamSize, demand) hold ids of the local Config rows; neededPeople is a JSON array such as
 * [{"skill":3,"desc":"..."}].
 */
public class Project extends BmobObject {

	/** The user who published it. */
	private User owner;
	private String name;
	private String descr;
	private String region;
	private String introduction;
	private String advantage;
	/**
	 * A config id, like stage, financeStage, teamSize and demand below. It is boxed, so a row
	 * without the column reads as null.
	 */
	private Integer scopes;
	private Integer stage;
	private Integer financeStage;
	private Integer teamSize;
	private Integer demand;
	/**
	 * Kept as raw JSON text and never parsed here, so readers must parse it and cope with null.
	 */
	private String neededPeople;
	private BmobFile logo;
	/** 0 = listed; the lists and counts only show status 0. */
	private Integer status;
	/** The list sections the project is shown in: 1 = 综合, 2 = 热门. */
	private List<Integer> section;

	/**
	 * Leaves every field null, status included, so an object built this way does not count as
	 * listed until setStatus(0) is called.
	 */
	public Project() {
	}

	/**
	 * A new project as published: it is listed (status 0) once saved.
	 */
	public Project(User owner, String name, String descr, String region, String introduction,
			String advantage, Integer scopes, Integer stage, Integer financeStage, Integer teamSize,
			Integer demand, String neededPeople) {
		this.owner = owner;
		this.name = name;
		this.descr = descr;
		this.region = region;
		this.introduction = introduction;
		this.advantage = advantage;
		this.scopes = scopes;
		this.stage = stage;
		this.financeStage = financeStage;
		this.teamSize = teamSize;
		this.demand = demand;
		this.neededPeople = neededPeople;
		this.status = 0;
	}

	public User getOwner() {
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public Integer getScopes() {
		return scopes;
	}

	public void setScopes(Integer scopes) {
		this.scopes = scopes;
	}

	public Integer getStage() {
		return stage;
	}

	public void setStage(Integer stage) {
		this.stage = stage;
	}

	public Integer getFinanceStage() {
		return financeStage;
	}

	public void setFinanceStage(Integer financeStage) {
		this.financeStage = financeStage;
	}

	public Integer getTeamSize() {
		return teamSize;
	}

	public void setTeamSize(Integer teamSize) {
		this.teamSize = teamSize;
	}

	public Integer getDemand() {
		return demand;
	}

	public void setDemand(Integer demand) {
		this.demand = demand;
	}

	public String getNeededPeople() {
		return neededPeople;
	}

	public void setNeededPeople(String neededPeople) {
		this.neededPeople = neededPeople;
	}

	public BmobFile getLogo() {
		return logo;
	}

	public void setLogo(BmobFile logo) {
		this.logo = logo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<Integer> getSection() {
		return section;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here.
	 */
	public void setSection(List<Integer> section) {
		this.section = section;
	}
}
