/*
 * Getter and setter holder for one Conf row. This id is its own column, separate from the object
 * id that BmobObject keeps. Lookups pair type with id, and pid points to the id of the parent row.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A row of the configuration dictionary (table Conf): the label value of id within type;
 * pid is the parent id (skill directions are grouped under their parents).
 */
public class Conf extends BmobObject {

	private Integer id;
	private Integer pid;
	private String value;
	private String type;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
