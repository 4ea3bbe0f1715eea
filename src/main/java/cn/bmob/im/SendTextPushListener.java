/*
 * Push callback for sendTextMessage that only logs success or failure with code and message; the
 * ChatCore argument is not kept.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.PushListener;

final class SendTextPushListener implements PushListener {

    SendTextPushListener(ChatCore chatCore) {
        super();
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("sendTextMessage---> 发送失败：code = " + code + ",错误描述 = " + msg);
    }

    @Override
    public final void onSuccess() {
        ChatLog.logInfo("sendTextMessage---> pushMessage:发送成功");
    }

}
