package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

import org.json.JSONObject;

final class NotifyReadListener extends FindListener<BmobChatUser> {

    ChatCore manager;
    private final String msgId;
    private final String toUser;
    private final String fromUser;
    private final String content;

    NotifyReadListener(ChatCore manager, String msgId, String toUser, String fromUser, String content) {
        this.manager = manager;
        this.msgId = msgId;
        this.toUser = toUser;
        this.fromUser = fromUser;
        this.content = content;
    }

    @Override
    public final void onError(int arg0, String arg1) {
        ChatLog.logInfo("notifyTargetMsgReaded---> errorCode= " + arg0 + ",errorMsg = " + arg1);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> arg0) {
        // Only the first matched user gets the read notice. Errors and no match are only logged.
        if (null != arg0 && arg0.size() > 0) {
            JSONObject jsonObject = ChatCore.buildNotifyJson(manager, msgId, toUser, fromUser, content);
            ChatCore.sendPushMessage(manager, arg0.get(0), jsonObject, new NotifyReadPushListener(this, msgId, fromUser, toUser));
        } else
            ChatLog.logInfo("notifyTargetMsgReaded---> onSuccess():未查询到指定" + msgId + "的用户");
    }

}
