/*
 * Builds outgoing chat messages and carries them between the local chat table and the cloud. The
 * factories read the current user through ChatUserManager, stamp a send time that rises by at
 * least one second per message, and fill the sender fields; the other members are plain accessors
 * over nullable boxed or string fields.
 */
package cn.bmob.im.bean;

import android.content.Context;

import cn.bmob.im.ChatUserManager;
import cn.bmob.im.util.CommonUtils;
import cn.bmob.v3.BmobObject;

/**
 * A chat message: a row of the local chat table and of the cloud table BmobMsg.
 * conversationId is "senderId&receiverId"; msgTime is the send time in seconds as text, and
 * with conversationId it identifies the message. msgType 1 is text. isReaded 2 is unread, 1
 * read. status 0 sending, 1 sent, 2 push failed, 3 read by the receiver, 4 not stored on the
 * cloud. tag is empty for chat messages and names the kind of a notice otherwise.
 */
public class BmobMsg extends BmobObject {

	private static final long serialVersionUID = 1L;

	/** Text message. */
	public static final int TYPE_TEXT = 1;

	/**
	 * Shared by every message made in this process; only nextMsgTime reads or writes it, and it
	 * does so under the class lock.
	 */
	private static long lastMsgTime = 0;

	private String tag;

	private String conversationId;

	private String content;

	private String toId;

	private String belongId;

	private String belongUsername;

	private String belongAvatar;

	private String belongNick;

	private String msgTime;

	private Integer msgType;

	private Integer isReaded;

	private Integer status;

	private String extra;

	/**
	 * Leaves every field null.
	 */
	public BmobMsg() {
	}

	/**
	 * msgType, isReaded and status are boxed into their Integer fields; the strings are stored as
	 * given.
	 */
	public BmobMsg(String tag, String conversationId, String content, String toId, String belongId,
			String belongUsername, String belongAvatar, String belongNick, String msgTime, int msgType,
			int isReaded, int status) {
		this.tag = tag;
		this.conversationId = conversationId;
		this.content = content;
		this.toId = toId;
		this.belongId = belongId;
		this.belongUsername = belongUsername;
		this.belongAvatar = belongAvatar;
		this.belongNick = belongNick;
		this.msgTime = msgTime;
		this.msgType = msgType;
		this.isReaded = isReaded;
		this.status = status;
	}

	/**
	 * A text message from the current user to targetId, in state sending (status 0).
	 */
	public static BmobMsg createTextSendMsg(Context context, String targetId, String content) {
		// Goes through create, so the sender fields come from the logged-in user.
		return create(context, "", targetId, content, TYPE_TEXT);
	}

	/**
	 * A notice of kind tag (no text) from the current user, currentUserId, to toId.
	 */
	public static BmobMsg createTagSendMsg(Context context, String tag, String toId, String currentUserId) {
		// create has already filled belongId and conversationId from the cached user; both are
		// overwritten from currentUserId. Example: currentUserId "u1" and toId "u2" give
		// conversationId "u1&u2" whatever user create found.
		BmobMsg msg = create(context, tag, toId, "", TYPE_TEXT);
		msg.belongId = currentUserId;
		msg.conversationId = currentUserId + "&" + toId;
		return msg;
	}

	private static BmobMsg create(Context context, String tag, String toId, String content, int msgType) {
		BmobChatUser me = ChatUserManager.getInstance(context).getCurrentUser(BmobChatUser.class);
		// With no current user, the sender id becomes the empty string and the username, avatar
		// and nick fields stay null.
		String meId = me == null ? "" : me.getObjectId();
		// Every message built here starts with isReaded 1 and status 0, and msgTime is the decimal
		// text of nextMsgTime.
		return new BmobMsg(tag, meId + "&" + toId, content, toId, meId, me == null ? null : me.getUsername(),
				me == null ? null : me.getAvatar(), me == null ? null : me.getNick(), String.valueOf(nextMsgTime()),
				msgType, 1, 0);
	}

	/**
	 * The current time in seconds, moved past the time of the previous message made here: two
	 * messages sent within one second must not share their key (conversationId, msgTime).
	 */
	private static synchronized long nextMsgTime() {
		// Example: clock 100 and last stamp 100 give 101, and another call still at clock 100
		// gives 102. Once the clock passes the stamp, say at 105, the clock value is used again.
		// Stamps can therefore run ahead of the clock during a burst.
		lastMsgTime = Math.max(CommonUtils.getCurrentTime(), lastMsgTime + 1);
		return lastMsgTime;
	}

	public String getTag() {
		return tag;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToId() {
		return toId;
	}

	public String getBelongId() {
		return belongId;
	}

	public String getBelongUsername() {
		return belongUsername;
	}

	public String getBelongAvatar() {
		return belongAvatar;
	}

	public String getBelongNick() {
		return belongNick;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public Integer getIsReaded() {
		return isReaded;
	}

	/**
	 * Takes an int, so this setter cannot put the field back to null.
	 */
	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Takes an int like setIsReaded; the field becomes null only through the no-argument
	 * constructor.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
