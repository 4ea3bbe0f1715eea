/*
 * Wraps the server update that takes a user off the blacklist: on failure the message is logged
 * and passed on unchanged.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.v3.listener.UpdateListener;

/**
 * 服务器更新成功才更新本地数据库
 *
 */
final class DeleteBlackListener extends UpdateListener {

    private final UpdateListener listener;
    private final String userId;
    private ChatUserManager manager;

    DeleteBlackListener(ChatUserManager manager, String userId, UpdateListener listener) {
        super();
        this.manager = manager;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("deleteBlackRelation onFailure："+msg);
        listener.onFailure(code, msg);
    }

    @Override
    public final void onSuccess() {
        // The local unblock happens before the caller's onSuccess, so the caller already sees the
        // updated local state.
        ImConversationManager.getInstance(this.manager.context).unblockFriend(userId);
        listener.onSuccess();
    }

}
