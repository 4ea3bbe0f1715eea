/*
 * Reads the push payload as JSON text and tries it first as a read receipt, then as a chat
 * message, so a payload taken as a receipt is never also stored as a message. listeners is a
 * static list that chat screens add to and remove from. onReceive iterates over a copy, so a
 * listener can change the list while it is being called.
 */
package cn.bmob.cto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.bmob.im.ChatCore;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.callback.MessageListener;
import cn.bmob.push.PushConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息接收器: stores each chat message pushed to the current user (ChatCore.receiveMessage)
 * and tells the open chat screen. A resumed chat screen is in listeners and gets onMessage.
 * Otherwise the ordered broadcast "cn.bmob.new_msg" (extras fromId, msgId = the conversation id,
 * msgTime) goes to the chat screens that are still registered for it, then to the messages tab.
 * A read receipt (ChatCore.receiveReadNotice) marks the message read and goes to onNotify.
 */
public class MyMessageReceiver extends BroadcastReceiver {

	/**
	 * setPackage in onReceive keeps this broadcast inside the app.
	 */
	public static final String ACTION_NEW_MESSAGE = "cn.bmob.new_msg";

	/** The resumed chat screens. */
	public static final List<MessageListener> listeners = new ArrayList<MessageListener>();

	/**
	 * Messages a chat screen missed, which it appends when it resumes; a chat screen resets it.
	 * None is counted: a chat screen takes its partner's messages while it lives (as listener or
	 * by the broadcast) and loads the stored ones when it opens.
	 */
	public static int unreadCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PushConstants.actionMessage.equals(intent.getAction())) {
			// Pushes with any other action are ignored.
			return;
		}
		String json = intent.getStringExtra(PushConstants.messageKey);
		if (json == null) {
			return;
		}
		BmobMsg read = ChatCore.getInstance(context).receiveReadNotice(json);
		if (read != null) {
			// Every registered listener gets the receipt, with its conversation id and message
			// time.
			for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
				listener.onNotify(read.getConversationId(), read.getMsgTime());
			}
			return;
		}
		BmobMsg msg = ChatCore.getInstance(context).receiveMessage(json);
		if (msg == null) {
			return;
		}
		// When at least one listener is present, the broadcast is skipped entirely.
		if (listeners.size() > 0) {
			for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
				listener.onMessage(msg);
			}
		} else {
			Intent newMessage = new Intent(ACTION_NEW_MESSAGE);
			newMessage.setPackage(context.getPackageName());
			newMessage.putExtra("fromId", msg.getBelongId());
			newMessage.putExtra("msgId", msg.getConversationId());
			newMessage.putExtra("msgTime", msg.getMsgTime());
			// Sent as an ordered broadcast, so receivers run one at a time by priority and one of
			// them can stop it from reaching the rest.
			context.sendOrderedBroadcast(newMessage, null);
		}
	}
}
