/*
 * Getter and setter holder for one system-message row. pushTime is a BmobDate, not a
 * java.util.Date. type decides how a tap opens the message, so link matters only when type is 1.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobDate;

/**
 * A system message (table Push), written by the administrators: type 0 opens the detail
 * screen, type 1 the web page at link; platform 0 or 1 are the platforms it is shown on.
 */
public class Push extends BmobObject {

	private String subject;
	private String desc;
	private String link;
	private Integer type;
	private BmobDate pushTime;
	private Integer platform;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public BmobDate getPushTime() {
		return pushTime;
	}

	public void setPushTime(BmobDate pushTime) {
		this.pushTime = pushTime;
	}

	public Integer getPlatform() {
		return platform;
	}

	public void setPlatform(Integer platform) {
		this.platform = platform;
	}
}
