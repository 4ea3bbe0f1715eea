package cn.bmob.im;

import cn.bmob.im.callback.DownloadListener;
import cn.bmob.im.util.ChatLog;

final class ShortLinkTransferCallback implements DownloadListener {
    UploadMsgFileListener sender;

    ShortLinkTransferCallback(UploadMsgFileListener demo) {
        sender = demo;
    }

    /**
     * s is the converted short link.
     */
    @Override
    public final void onDownloadStart(String s) {
        // For type 4 the content must contain '&', otherwise indexing [1] throws; only the segment
        // after the first '&' is kept.
        if (sender.message.getMsgType().intValue() == 4) {
            String s1 = sender.message.getContent().split("&")[1];
            sender.message.setContent(s + "&" + s1);
        } else {
            sender.message.setContent(s);
        }
        sender.manager.sendMessage(sender.targetUser, sender.message, sender.fileName, new SendResultListener(this));
    }

    @Override
    public final void onDownloadFinish(String s) {
        ChatLog.logInfo("转换短连接出错:" + s);
        sender.manager.saveFailedMessage(sender.targetUser, sender.message);
        sender.callback.onError(1001, s);
    }
}
