package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

/**
 * Failures are logged only and not passed on; success does nothing.
 */
final class TagPushLogListener implements PushListener {
    TagPushLogListener(ChatCore manager) {
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("sendTagMessage--->pushMessage--> onFailure= " + code + ",errorMsg = " + msg);
    }

    @Override
    public final void onSuccess() {
    }
}
