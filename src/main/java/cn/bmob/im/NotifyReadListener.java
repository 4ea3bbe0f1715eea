/*
 * First step of a read receipt: finds the user to notify, builds the notify JSON for msgId and
 * pushes it to the first match; NotifyReadPushListener marks the message read once that push
 * succeeds. Lookup errors and empty results are only logged, so no failure reaches a caller.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

import org.json.JSONObject;

final class NotifyReadListener extends FindListener<BmobChatUser> {

    /**
     * Package-visible so NotifyReadPushListener can reach the ChatCore through its parent.
     */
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
    public final void onError(int code, String msg) {
        ChatLog.logInfo("notifyTargetMsgReaded---> errorCode= " + code + ",errorMsg = " + msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        if (null != list && list.size() > 0) {
            JSONObject jsonObject = ChatCore.buildNotifyJson(manager, msgId, toUser, fromUser, content);
            ChatCore.sendPushMessage(manager, list.get(0), jsonObject, new NotifyReadPushListener(this, msgId, fromUser, toUser));
        } else
            ChatLog.logInfo("notifyTargetMsgReaded---> onSuccess():未查询到指定" + msgId + "的用户");
    }

}
