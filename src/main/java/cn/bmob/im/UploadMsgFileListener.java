/*
 * Handles the file upload for a chat message. A failed upload marks the message failed for
 * targetUser and sends the code and message to the ChatListener. A successful upload logs the file
 * URL and passes it to sendUploadedFileMessage with a ShortLinkTransferCallback built around this
 * listener.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.callback.ChatListener;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

final class UploadMsgFileListener extends UploadFileListener {
    String filePath;
    String fileName;
    BmobMsg message;
    ChatListener callback;
    BmobChatUser targetUser;
    private BmobFile file;
    ChatCore manager;

    public UploadMsgFileListener(ChatCore manager, String filePath, BmobChatUser targetUser, BmobMsg message, BmobFile file, String fileName, ChatListener chatListener) {
        super();
        this.manager = manager;
        this.filePath = filePath;
        this.fileName = fileName;
        this.message = message;
        this.file = file;
        this.targetUser = targetUser;
        this.callback = chatListener;
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("uploadAction---> 上传失败:" + msg);
        ChatCore.markMessageFailed(manager,targetUser, message);
        callback.onError(code, msg);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onProgress(Integer progress) {
    }

    @Override
    public final void onSuccess() {
        ChatLog.logInfo("uploadAction---> 上传成功:" + file.getFileUrl(manager.context));
        ChatCore.sendUploadedFileMessage(manager, file.getFileUrl(manager.context),new ShortLinkTransferCallback(this));
    }
}
