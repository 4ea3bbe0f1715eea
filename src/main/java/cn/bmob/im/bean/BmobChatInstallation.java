/*
 * Adds one string column, uid, to the SDK's installation row; the getter and setter store it as
 * given, with no checks.
 */
package cn.bmob.im.bean;

import cn.bmob.v3.BmobInstallation;

/**
 * The device's installation (_Installation row) with the id of the user bound to it: chat
 * messages for a user are pushed to the installations whose uid is that user's objectId.
 */
public class BmobChatInstallation extends BmobInstallation {

	private static final long serialVersionUID = 1L;

	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
