package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

/**
 * Push failures are only logged and never reach a caller; success is silent.
 */
final class JsonMessagePushLogger implements PushListener {
    JsonMessagePushLogger(ChatCore manager) {
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("sendJsonMessage--> onFailure= " + code + ",errorMsg = " + msg);
    }

    @Override
    public final void onSuccess() {

    }
}
