/*
 * Title-bar callback for MessageChatActivity: onStart closes the chat screen and onFinish opens
 * the clear-records confirmation dialog.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.callback.CallbackListener;

class ClearChatCallback implements CallbackListener {
	
	final MessageChatActivity activity;
	ClearChatCallback(MessageChatActivity messageChatActivity){
		this.activity=messageChatActivity;
	}

	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.clearRecords();
	}
}
