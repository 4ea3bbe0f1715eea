package cn.bmob.im;

import cn.bmob.im.callback.ShortLinkListener;
import cn.bmob.im.util.ChatLog;

final class ShortLinkTransferCallback implements ShortLinkListener {
    UploadMsgFileListener sender;

    ShortLinkTransferCallback(UploadMsgFileListener sender) {
        this.sender = sender;
    }

    /**
     * shortUrl is the converted short link.
     */
    @Override
    public final void onShortLink(String shortUrl) {
        // For type 4 the content must contain '&', otherwise indexing [1] throws; only the segment
        // after the first '&' is kept.
        if (sender.message.getMsgType().intValue() == 4) {
            String rest = sender.message.getContent().split("&")[1];
            sender.message.setContent(shortUrl + "&" + rest);
        } else {
            sender.message.setContent(shortUrl);
        }
        sender.manager.sendMessage(sender.targetUser, sender.message, sender.fileName, new SendResultListener(this));
    }

    @Override
    public final void onError(String error) {
        ChatLog.logInfo("转换短连接出错:" + error);
        sender.manager.saveFailedMessage(sender.targetUser, sender.message);
        sender.callback.onError(1001, error);
    }
}
