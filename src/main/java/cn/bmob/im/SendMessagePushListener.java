/*
 * Outcome of a message push. On failure the error is logged and the message is saved as failed for
 * user. On success the receiver's username and install id are logged, then saveLocal picks the
 * path: true calls saveSentMessage with content, false sets status 1 and calls saveMessageLocally.
 * No caller listener is told either way.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

final class SendMessagePushListener implements PushListener {
    private ChatCore manager;
    private final BmobChatUser user;
    private final boolean saveLocal;
    private final String content;
    private final BmobMsg message;

    SendMessagePushListener(ChatCore manager, BmobChatUser user, boolean saveLocal, String content, BmobMsg message) {
        super();
        this.manager = manager;
        this.user = user;
        this.saveLocal = saveLocal;
        this.content = content;
        this.message = message;
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("消息发送失败：" + msg + "(" + code + ")");
        ChatCore.saveFailedMessage(manager, user, message);
    }

    @Override
    public final void onSuccess() {
        ChatLog.logInfo("消息发送成功：接收者用户名：" + user.getUsername() + ",接收者设备id：" + user.getInstallId());
        if (saveLocal) {
            ChatCore.saveSentMessage(manager, user, content, message);
        } else {
            message.setStatus(1);
            ChatCore.saveMessageLocally(manager,user, message);
        }
    }
}
