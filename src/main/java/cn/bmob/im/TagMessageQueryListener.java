package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

/**
 * Once the target user is found, a tag message is built and pushed to them; SendMsgPushListener
 * stores it after the push succeeded. The twin of TagMessageQueryListener2.
 */
final class TagMessageQueryListener extends FindListener<BmobChatUser> {
	ChatCore chatManager;
	private final String tag;
	private final String toId;
	private final PushListener listener;

	TagMessageQueryListener(ChatCore chatManager, String tag, String toId, PushListener listener) {
		this.chatManager = chatManager;
		this.tag = tag;
		this.toId = toId;
		this.listener = listener;
	}

	@Override
	public final void onError(int code, String msg) {
		ChatLog.logInfo("sendTagMessage---> errorCode= " + code + ",errorMsg = " + msg);
		listener.onFailure(code, msg);
	}

	@Override
	public final void onSuccess(List<BmobChatUser> list) {
		if (list != null && list.size() > 0) {
			BmobMsg message = BmobMsg.createTagSendMsg(chatManager.context, tag, toId,
					ChatUserManager.getInstance(chatManager.context).getCurrentUserId());
			chatManager.sendJsonMessage(list.get(0), chatManager.convertMessage2Json(message),
					new SendMsgPushListener(this, message, listener));
		} else {
			listener.onFailure(1000, "暂无此用户");
		}
	}
}
