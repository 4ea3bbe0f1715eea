/*
 * Plain data holder extending the SDK user with four string columns. The getters and setters do no
 * checks, so any of these fields may be null until it is set or loaded.
 */
package cn.bmob.im.bean;

import cn.bmob.v3.BmobUser;

/**
 * A chat user (_User row): the account plus the nick, avatar and the device (installId,
 * deviceType) that messages for this user are pushed to. The relation columns blacklist and
 * contacts of _User are changed through BmobRelation by ChatUserManager.
 */
public class BmobChatUser extends BmobUser {

	/**
	 * Standard Java serialization id; changing it stops objects serialized with the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String nick;

	private String avatar;

	private String installId;

	private String deviceType;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getInstallId() {
		return installId;
	}

	public void setInstallId(String installId) {
		this.installId = installId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
