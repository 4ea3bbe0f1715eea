/*
 * Second step of sending a tag notice: the user query ends here. On a hit, a tag message is built,
 * turned into JSON and pushed. The outcome reaches the PushListener directly on a query error or
 * no match, and through TagMsgPushListener after a push.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

import org.json.JSONObject;

//查询到目标用户后，构造tag消息并发送给该用户
final class TagMessageQueryListener extends FindListener<BmobChatUser> {
	ChatCore manager;
	private final String belongId;
	private final String toId;
	private final PushListener listener;

	TagMessageQueryListener(ChatCore manager, String belongId, String toId, PushListener listener) {
		this.manager = manager;
		this.belongId = belongId;
		this.toId = toId;
		this.listener = listener;
	}

	@Override
	public final void onError(int code, String msg) {
		// Query errors are logged and passed on with the server's own code and message.
		ChatLog.logInfo("sendTagMessage---> errorCode= " + code + ",errorMsg = " + msg);
		listener.onFailure(code, msg);
	}

	@Override
	public final void onSuccess(List<BmobChatUser> list) {
		// A null list is treated like an empty one.
		if(list != null && list.size() > 0){
			// Only the first matching user gets the tag message, even if several match.
			final BmobMsg message = BmobMsg.createTagSendMsg(manager.context, belongId, toId,
					ChatUserManager.getInstance(manager.context).getCurrentUserId());
			JSONObject jsonObject = manager.convertMessage2Json(message);
			// The message is saved locally only after the push succeeds, in TagMsgPushListener.
			manager.sendJsonMessage(list.get(0), jsonObject, new TagMsgPushListener(this, message, listener));
		}else{
			ChatLog.logInfo("sendTagMessage---> onSuccess():未查询到指定" + toId + "的用户");
			// No match is reported as failure code 1000 with a fixed message, not as a successful
			// empty result.
			listener.onFailure(1000, "暂无此用户");
		}
	}
}
