/*
 * Holds one feedback row. The two-argument constructor takes contact first and content second, and
 * the no-argument one leaves both null.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;

/**
 * A feedback sent from the settings (table Feedback): its text and the contact left, if any.
 */
public class Feedback extends BmobObject {

	private String contact;
	private String content;

	public Feedback() {
	}

	public Feedback(String contact, String content) {
		this.contact = contact;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
