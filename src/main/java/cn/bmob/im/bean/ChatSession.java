/*
 * Immutable value for one received friend request. Every field is set once in the constructor and
 * only read afterwards, and nothing checks the status or time values.
 */
package cn.bmob.im.bean;

/**
 * A friend request received from another user (a tab_new_contacts row). status 2 is pending and
 * 1 accepted; fromTime is in seconds.
 */
public class ChatSession {

	private String fromId;

	private String fromName;

	private String avatar;

	private String fromNick;

	/**
	 * Seconds, not milliseconds: multiply by 1000 before using Java's millisecond time APIs.
	 */
	private long fromTime;

	private int status;

	public ChatSession(String fromId, String fromName, String avatar, String fromNick, long fromTime, int status) {
		this.fromId = fromId;
		this.fromName = fromName;
		this.avatar = avatar;
		this.fromNick = fromNick;
		this.fromTime = fromTime;
		this.status = status;
	}

	public String getFromId() {
		return fromId;
	}

	public String getFromName() {
		return fromName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFromNick() {
		return fromNick;
	}

	public long getFromTime() {
		return fromTime;
	}

	public int getStatus() {
		return status;
	}
}
