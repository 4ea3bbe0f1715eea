/*
 * Immutable value for one recent-conversation entry, set wholly in the constructor, whose natural
 * order puts later conversations first.
 */
package cn.bmob.im.bean;

/**
 * A recent conversation (a row of the recent table): the other user and the last message.
 * Sorted newest first by msgTime (seconds).
 */
public class ImConversation implements Comparable<ImConversation> {

	private String targetId;

	private String username;

	private String nick;

	private String avatar;

	private String lastMessage;

	private long msgTime;

	private int msgType;

	public ImConversation(String targetId, String username, String nick, String avatar, String lastMessage,
			long msgTime, int msgType) {
		this.targetId = targetId;
		this.username = username;
		this.nick = nick;
		this.avatar = avatar;
		this.lastMessage = lastMessage;
		this.msgTime = msgTime;
		this.msgType = msgType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public int getMsgType() {
		return msgType;
	}

	@Override
	public int compareTo(ImConversation other) {
		// The arguments are swapped to sort in descending order: times 200 and 100 put the 200
		// entry first. Long.compare avoids the overflow a subtraction of two longs could give.
		// Equal times compare as 0, so a stable sort keeps their relative order.
		return Long.compare(other.msgTime, msgTime);
	}
}
