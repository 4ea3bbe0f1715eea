/*
 * Once a read-receipt push succeeds, marks msgId between fromUser and toUser as read through the
 * parent's ChatCore; a failed push is only logged, so the message stays unmarked.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

final class NotifyReadPushListener implements PushListener {

    private final String msgId;
    private NotifyReadListener parent;
    private final String fromUser;
    private final String toUser;

    NotifyReadPushListener(NotifyReadListener parent, String msgId, String fromUser, String toUser) {
        super();
        this.parent = parent;
        this.msgId = msgId;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("notifyTargetMsgReaded--->pushMessage--> onFailure= " + code + ",errorMsg = " + msg);
    }

    @Override
    public final void onSuccess() {
        parent.manager.markMessageRead(msgId, fromUser, toUser);
    }
}
