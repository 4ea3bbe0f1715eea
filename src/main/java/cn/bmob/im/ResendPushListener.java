/*
 * Finishes a resend. A successful push marks the message sent and stores it through ChatCore, and
 * a failed push stores it as failed; either way the local record is written before the caller's
 * listener runs.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.v3.listener.PushListener;

/**
 * Result of pushing a message again: the local copy becomes sent (1) or failed (2) before the
 * caller hears of it.
 */
final class ResendPushListener implements PushListener {
	private final ResendMessageListener parent;
	private final BmobMsg message;
	private final BmobChatUser user;
	private final PushListener listener;

	ResendPushListener(ResendMessageListener parent, BmobMsg message, BmobChatUser user, PushListener listener) {
		this.parent = parent;
		this.message = message;
		this.user = user;
		this.listener = listener;
	}

	@Override
	public final void onSuccess() {
		// The status is set before saving, so the stored copy carries 1.
		message.setStatus(1);
		ChatCore.saveMessageLocally(parent.manager, user, message);
		listener.onSuccess();
	}

	@Override
	public final void onFailure(int code, String msg) {
		// The failure code and message are forwarded unchanged after the failed copy is stored.
		ChatCore.saveFailedMessage(parent.manager, user, message);
		listener.onFailure(code, msg);
	}
}
