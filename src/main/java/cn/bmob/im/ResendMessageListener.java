/*
 * Resends a stored message once the recipient lookup returns. The path depends on the message
 * status: 1 or 4 goes through sendMessageAgain, 2 only re-pushes JSON built from the message and
 * content with ResendPushListener taking the result, and any other status does nothing and never
 * calls the listener. Lookup errors and empty results reach the listener's onFailure, and unless
 * isSilent they first mark the message failed.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

final class ResendMessageListener extends FindListener<BmobChatUser> {
    ChatCore manager;
    private final BmobMsg message;
    private final boolean isSilent;
    private final String content;
    private final PushListener listener;
    private final BmobChatUser user;

    ResendMessageListener(ChatCore manager, BmobMsg message, boolean isSilent, String content, PushListener listener, BmobChatUser user) {
        this.manager = manager;
        this.message = message;
        this.isSilent = isSilent;
        this.content = content;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void onError(int code, String msg) {
        ChatLog.logInfo("resendMessage---> errorCode= " + code + ",errorMsg = " + msg);
        if (!isSilent)
            ChatCore.markMessageFailed(manager,user, message);
        listener.onFailure(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        // Only the first matched user is used.
        if (null != list && list.size() > 0) {
            if (message.getStatus().intValue() == 1 || message.getStatus().intValue() == 4)//再发一次
                ChatCore.sendMessageAgain(manager, isSilent, message, list.get(0), content, listener);
            else if (message.getStatus().intValue() == 2)
                ChatCore.sendPushMessage(manager, list.get(0), ChatCore.buildMessageJson(manager, message, content), new ResendPushListener(this, message, user, listener));
        } else {
            if (!isSilent)
                ChatCore.markMessageFailed(manager,user, message);
            listener.onFailure(1000, "暂无此用户");
        }
    }

}
