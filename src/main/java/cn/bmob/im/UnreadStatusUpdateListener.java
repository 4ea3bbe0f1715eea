package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Only logs the result of marking one message read; nothing is retried or reported to a caller.
 */
final class UnreadStatusUpdateListener extends UpdateListener {
    private final String msgId;

    UnreadStatusUpdateListener(ChatCore manager, String msgId) {
        this.msgId = msgId;
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("更新指定消息(" + msgId + ")未读状态失败：" + msg + "(" + code + ")");
    }

    @Override
    public final void onSuccess() {
        ChatLog.logInfo("更新指定消息(" + msgId + ")未读状态成功");
    }
}
