/*
 * Coordinates three stores for every chat message: the local database through
 * ImConversationManager, a BmobMsg row on the cloud, and a push to the receiver's installations.
 * Sending saves locally first; sendMessage then saves the cloud row and pushes, and the listener
 * objects set the local status afterwards. Receiving parses the pushed JSON, filters it by tag and
 * toId, skips duplicates by conversationId and msgTime, and stores the message. Like
 * ChatUserManager, the singleton swaps in the latest application context.
 */
package cn.bmob.im;

import android.content.Context;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.ImConversation;
import cn.bmob.im.callback.ShortLinkListener;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.im.util.ChatLog;
import cn.bmob.im.util.JsonUtils;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.SaveListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息收发: a message is stored locally, stored on the cloud (table BmobMsg, isReaded 2 until
 * the receiver's device has it) and pushed as JSON to the installations bound to the receiver.
 * A pushed message is stored in the receiver's local database by receiveMessage.
 */
public class ChatCore {

	/**
	 * volatile makes the instance written inside the lock visible to threads that skip the lock in
	 * getInstance.
	 */
	private static volatile ChatCore instance = null;

	private static final Object lock = new Object();

	/** tag of a notice that a message was read */
	static final String TAG_READED = "readed";

	Context context;

	private ChatCore(Context context) {
		// Only the application context is kept, so the singleton holds no Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first call needs a non-null context, or the constructor throws NullPointerException;
	 * later non-null contexts replace the stored one.
	 */
	public static ChatCore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ChatCore(context);
				}
			}
		} else if (context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * 发送文本消息: stored locally in state sending and shown in the recent conversations, then
	 * sent; the local status follows the result.
	 */
	public void sendTextMessage(BmobChatUser user, BmobMsg msg) {
		sendTextMessage(user, msg, new SendTextPushListener(this));
	}

	/** Sends as above; listener hears the result once msg has its final status. */
	public void sendTextMessage(BmobChatUser user, BmobMsg msg, PushListener listener) {
		// Stored before any network call so the message shows at once; the recent-conversation
		// entry parses msg.getMsgTime as a long.
		saveMessageLocally(this, user, msg);
		// A null localContent means the local copy keeps the sent content.
		sendMessage(user, msg, null, listener);
	}

	/**
	 * 重发消息: the receiver is looked up again, then ResendMessageListener sends the message
	 * anew (status 1 or 4) or pushes it again (status 2).
	 */
	public void resendMessage(BmobChatUser user, BmobMsg msg, PushListener listener) {
		BmobQuery<BmobChatUser> query = new BmobQuery<BmobChatUser>();
		// The receiver's row is fetched again by objectId before the resend decides how to send.
		query.addWhereEqualTo("objectId", user.getObjectId());
		query.findObjects(context, new ResendMessageListener(this, msg, false, msg.getContent(), listener, user));
	}

	/** 本地消息 */
	public BmobMsg getMessage(String conversationId, String msgTime) {
		// Local messages are keyed by conversation id plus msgTime, the same pair receiveMessage
		// uses to skip duplicates.
		return ImConversationManager.getInstance(context).getMessage(conversationId, msgTime);
	}

	/** 更新本地聊天记录和最近会话中该用户的头像 */
	public void updateUserAvatar(String userId, String avatar) {
		ImConversationManager manager = ImConversationManager.getInstance(context);
		// Both the stored messages and the recent list hold their own copy of the avatar, so both
		// are updated.
		manager.updateBelongAvatar(userId, avatar);
		manager.updateRecentAvatar(userId, avatar);
	}

	/**
	 * 接收消息: stores a pushed chat message (the JSON of buildMessageJson) in the current user's
	 * database as unread, and marks its cloud copy as delivered.
	 *
	 * @return the message, or null when it is a notice, is not for the current user or is stored
	 *         already
	 */
	public BmobMsg receiveMessage(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			// Malformed JSON is logged and dropped, not thrown to the caller.
			ChatLog.logInfo("receiveMessage--> 消息格式错误：" + json);
			return null;
		}
		String toId = JsonUtils.getString(object, "toId");
		String tag = JsonUtils.getString(object, "tag");
		// Any non-empty tag marks a notice such as readed, which receiveReadNotice handles. A
		// missing toId, another user's toId, or no logged-in user (current id null) drops the
		// message.
		if ((tag != null && tag.length() > 0) || toId == null
				|| !toId.equals(ChatUserManager.getInstance(context).getCurrentUserId())) {
			return null;
		}
		// The tag is empty and msgType defaults to TYPE_TEXT when absent; the trailing 2, 1 match
		// the values sendMessage gives its cloud row.
		BmobMsg msg = new BmobMsg("", JsonUtils.getString(object, "conversationId"),
				JsonUtils.getString(object, "content"), toId, JsonUtils.getString(object, "belongId"),
				JsonUtils.getString(object, "belongUsername"), JsonUtils.getString(object, "belongAvatar"),
				JsonUtils.getString(object, "belongNick"), JsonUtils.getString(object, "msgTime"),
				JsonUtils.getIntegerOrDefault(object, "msgType", BmobMsg.TYPE_TEXT), 2, 1);
		// Because of this check, a push delivered twice is stored once and its cloud row is not
		// updated a second time.
		if (ImConversationManager.getInstance(context).messageExists(msg.getConversationId(), msg.getMsgTime())) {
			return null;
		}
		// msgTime must parse as a long, or saveReceiveMessage throws NumberFormatException after
		// the message row is saved.
		saveReceiveMessage(msg);
		String objectId = JsonUtils.getString(object, "objectId");
		// Without an objectId in the push there is no cloud row to mark.
		if (objectId != null) {
			updateUnreadStatus(objectId);
		}
		return msg;
	}

	/**
	 * 已读回执: tells toUser that the current user read its message conversationId/msgTime.
	 * NotifyReadListener finds toUser and pushes the notice of buildNotifyJson to it.
	 */
	public void notifyTargetMsgReaded(String toUser, String conversationId, String msgTime) {
		BmobQuery<BmobChatUser> query = new BmobQuery<BmobChatUser>();
		query.addWhereEqualTo("objectId", toUser);
		// The current user's id is passed as the sender of the receipt.
		query.findObjects(context, new NotifyReadListener(this, conversationId, toUser,
				ChatUserManager.getInstance(context).getCurrentUserId(), msgTime));
	}

	/**
	 * 接收已读回执: a notice of buildNotifyJson for the current user marks its message (conversation
	 * msgId, time content) as read by the peer (status 3).
	 *
	 * @return the message, or null when json is no such notice or the message is not stored here
	 */
	public BmobMsg receiveReadNotice(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
		String toId = JsonUtils.getString(object, "toId");
		String conversationId = JsonUtils.getString(object, "msgId");
		String msgTime = JsonUtils.getString(object, "content");
		ImConversationManager manager = ImConversationManager.getInstance(context);
		// The notice reuses fields as buildNotifyJson writes them: msgId holds the conversation
		// id, and content holds the message time.
		if (!TAG_READED.equals(JsonUtils.getString(object, "tag")) || toId == null
				|| !toId.equals(ChatUserManager.getInstance(context).getCurrentUserId())
				|| !manager.messageExists(conversationId, msgTime)) {
			return null;
		}
		// Status 3 means read by the peer; the other statuses here are 1 sent, 2 push failed, and
		// 4 not on the cloud.
		manager.updateChatStatus(3, conversationId, msgTime);
		return manager.getMessage(conversationId, msgTime);
	}

	/** Pushes json to the installations bound to user. */
	static void sendPushMessage(ChatCore core, BmobChatUser user, JSONObject json, PushListener listener) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		// Targets every installation whose uid equals the user's id, which is how
		// ChatUserManager.bindInstallation marks a device.
		query.addWhereEqualTo("uid", user.getObjectId());
		BmobPushManager<BmobChatInstallation> pushManager = new BmobPushManager<BmobChatInstallation>(core.context);
		pushManager.setQuery(query);
		// listener hears only the push result; nothing is stored here.
		pushManager.pushMessage(json, listener);
	}

	void sendJsonMessage(BmobChatUser user, JSONObject json, PushListener listener) {
		sendPushMessage(this, user, json, listener);
	}

	public JSONObject convertMessage2Json(BmobMsg msg) {
		return buildMessageJson(this, msg, msg.getContent());
	}

	/** The pushed form of msg, carrying content as its text. */
	static JSONObject buildMessageJson(ChatCore core, BmobMsg msg, String content) {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so absent fields such as a missing
			// objectId are simply left out.
			json.put("tag", msg.getTag());
			json.put("conversationId", msg.getConversationId());
			json.put("content", content);
			json.put("toId", msg.getToId());
			json.put("belongId", msg.getBelongId());
			json.put("belongUsername", msg.getBelongUsername());
			json.put("belongAvatar", msg.getBelongAvatar());
			json.put("belongNick", msg.getBelongNick());
			json.put("msgTime", msg.getMsgTime());
			json.put("msgType", msg.getMsgType());
			json.put("objectId", msg.getObjectId());
		} catch (JSONException e) {
			// The keys are fixed strings, so a JSONException is treated as a programming error and
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return json;
	}

	/**
	 * A notice from fromUser to toUser that toUser's message of conversation msgId was read;
	 * content is that message's time.
	 */
	static JSONObject buildNotifyJson(ChatCore core, String msgId, String toUser, String fromUser, String content) {
		JSONObject json = new JSONObject();
		try {
			json.put("tag", TAG_READED);
			json.put("msgId", msgId);
			json.put("toId", toUser);
			json.put("belongId", fromUser);
			json.put("content", content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/**
	 * 发送消息: stores msg on the cloud unless it is there already, then pushes it to user.
	 * SendMessagePushListener keeps the local copy's status; listener hears the result.
	 * localContent, when not null, is what the local copy keeps instead of the sent content.
	 */
	void sendMessage(final BmobChatUser user, final BmobMsg msg, String localContent, final PushListener listener) {
		// A non-null localContent tells the status listener to save that text locally instead of
		// the sent content.
		final SendMessagePushListener status = new SendMessagePushListener(this, user, localContent != null,
				localContent, msg);
		// Calls the status listener before the caller's listener, so the local status is final
		// when the caller hears; listener must not be null.
		final PushListener result = new PushListener() {
			@Override
			public void onSuccess() {
				status.onSuccess();
				listener.onSuccess();
			}

			@Override
			public void onFailure(int code, String error) {
				status.onFailure(code, error);
				listener.onFailure(code, error);
			}
		};
		// A message that already has a cloud row (for example a status 2 resend) is only pushed
		// again, not saved a second time.
		if (msg.getObjectId() != null) {
			sendPushMessage(this, user, convertMessage2Json(msg), result);
			return;
		}
		// A separate object is saved; msg itself changes only when the save succeeds, when the new
		// objectId is copied back.
		final BmobMsg cloud = new BmobMsg(msg.getTag(), msg.getConversationId(), msg.getContent(), msg.getToId(),
				msg.getBelongId(), msg.getBelongUsername(), msg.getBelongAvatar(), msg.getBelongNick(),
				msg.getMsgTime(), msg.getMsgType(), 2, 1);
		cloud.save(context, new SaveListener() {
			@Override
			public void onSuccess() {
				// Set before the JSON is built, so the push carries objectId and the receiver can
				// mark the cloud row.
				msg.setObjectId(cloud.getObjectId());
				sendPushMessage(ChatCore.this, user, convertMessage2Json(msg), result);
			}

			@Override
			public void onFailure(int code, String error) {
				ChatLog.logInfo("消息保存失败：" + error + "(" + code + ")");
				// A failed save stores status 4, so a later resendMessage sends the message anew
				// instead of only pushing it.
				markMessageFailed(ChatCore.this, user, msg);
				// On this path the status listener is not called; only the caller's listener hears
				// the failure.
				listener.onFailure(code, error);
			}
		});
	}

	/** Sends msg anew, as sendMessage does. */
	static void sendMessageAgain(ChatCore core, boolean isSilent, BmobMsg msg, BmobChatUser user, String content,
			PushListener listener) {
		// content replaces msg's text before it is sent.
		msg.setContent(content);
		core.sendMessage(user, msg, null, listener);
	}

	/**
	 * The message of an uploaded file carries the file's URL as it is; no link-shortening service
	 * is called.
	 */
	static void sendUploadedFileMessage(ChatCore core, String fileUrl, ShortLinkListener listener) {
		// Calls the listener synchronously with fileUrl unchanged.
		listener.onShortLink(fileUrl);
	}

	/** Stores msg as failed to push (status 2). */
	static void saveFailedMessage(ChatCore core, BmobChatUser user, BmobMsg msg) {
		core.saveFailedMessage(user, msg);
	}

	/**
	 * Sets status 2 (cloud row exists, push failed) before saving, so a resend only pushes again.
	 */
	void saveFailedMessage(BmobChatUser user, BmobMsg msg) {
		msg.setStatus(2);
		saveMessageLocally(this, user, msg);
	}

	/** Stores msg as not stored on the cloud (status 4): a resend sends it anew. */
	static void markMessageFailed(ChatCore core, BmobChatUser user, BmobMsg msg) {
		msg.setStatus(4);
		saveMessageLocally(core, user, msg);
	}

	/** Stores msg as sent, keeping content as its local text. */
	static void saveSentMessage(ChatCore core, BmobChatUser user, String content, BmobMsg msg) {
		msg.setContent(content);
		// content may differ from what was pushed; it is the localContent that sendMessage was
		// given.
		msg.setStatus(1);
		saveMessageLocally(core, user, msg);
	}

	/** Stores msg sent to user and makes it the last message of their recent conversation. */
	static void saveMessageLocally(ChatCore core, BmobChatUser user, BmobMsg msg) {
		ImConversationManager manager = ImConversationManager.getInstance(core.context);
		manager.saveMessage(msg);
		// Keyed by the receiver, so this becomes the conversation with user; msgTime must parse as
		// a long.
		manager.saveRecent(new ImConversation(user.getObjectId(), user.getUsername(), user.getNick(),
				user.getAvatar(), msg.getContent(), Long.parseLong(msg.getMsgTime()), msg.getMsgType()));
	}

	/** Stores msg received from its sender and makes it the last message of that conversation. */
	void saveReceiveMessage(BmobMsg msg) {
		ImConversationManager manager = ImConversationManager.getInstance(context);
		manager.saveMessage(msg);
		// Keyed by the sender, the incoming counterpart of saveMessageLocally.
		manager.saveRecent(new ImConversation(msg.getBelongId(), msg.getBelongUsername(), msg.getBelongNick(),
				msg.getBelongAvatar(), msg.getContent(), Long.parseLong(msg.getMsgTime()), msg.getMsgType()));
	}

	/** Marks the cloud copy msgId of a message as read by its receiver (isReaded 1). */
	void updateUnreadStatus(String msgId) {
		// A fresh BmobMsg with only isReaded set, so the update writes only that column of row
		// msgId.
		BmobMsg msg = new BmobMsg();
		msg.setIsReaded(1);
		msg.update(context, msgId, new UnreadStatusUpdateListener(this, msgId));
	}

	/**
	 * After fromUser told toUser that its message in conversation msgId was read: the local
	 * conversation with toUser is marked read. The cloud copy was marked when it arrived.
	 */
	void markMessageRead(String msgId, String fromUser, String toUser) {
		// Marks the whole local conversation with toUser as read, not a single message.
		ImConversationManager.getInstance(context).markConversationRead(toUser);
	}
}
