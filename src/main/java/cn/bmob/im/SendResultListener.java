/*
 * Final step of sending a file message: it reaches the chat callback and the message through the
 * ShortLinkTransferCallback's own sender, reporting the message or the push error.
 */
package cn.bmob.im;

import cn.bmob.v3.listener.PushListener;

/**
 * Tells the caller of a file message how its sending ended; ChatCore.sendMessage has stored the
 * status already.
 */
final class SendResultListener implements PushListener {
	private final ShortLinkTransferCallback sender;

	SendResultListener(ShortLinkTransferCallback sender) {
		this.sender = sender;
	}

	@Override
	public final void onSuccess() {
		sender.sender.callback.onChatMessage(sender.sender.message);
	}

	@Override
	public final void onFailure(int code, String msg) {
		sender.sender.callback.onError(code, msg);
	}
}
