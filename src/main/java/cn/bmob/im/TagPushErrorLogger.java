package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

/**
 * Failures are logged only and not passed on; success does nothing.
 */
final class TagPushErrorLogger implements PushListener {
    TagPushErrorLogger(ChatCore manager) {
    }

    @Override
    public final void onFailure(int i, String s) {
        ChatLog.logInfo("sendTagMessage--->pushMessage--> onFailure= " + i + ",errorMsg = " + s);
    }

    @Override
    public final void onSuccess() {
    }
}
