/*
 * After the server accepts a new relation, adds user to the local friend table, removes its local
 * record by object id, then tells the caller's listener; failures pass straight through with no
 * local change.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.v3.listener.UpdateListener;

final class SaveUserThenListener extends UpdateListener {

    private ChatUserManager manager;
    private final BmobChatUser user;
    private final UpdateListener listener;

    SaveUserThenListener(ChatUserManager manager, BmobChatUser user, UpdateListener listener) {
        super();
        this.manager = manager;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public final void onSuccess() {
        ImConversationManager.getInstance(this.manager.context).insertFriend(user);
        ImConversationManager.getInstance(this.manager.context).removeUserRecord(user.getObjectId());
        listener.onSuccess();
    }

}
