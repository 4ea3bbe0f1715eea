/*
 * Saves fetched friends to the local store and reports them to the caller through manager.post
 * with a FriendsCallbackTask; a null or empty result clears the local friend list and reports
 * error 1000.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class FetchFriendsListener extends FindListener<BmobChatUser> {

    final ChatUserManager manager;
    private final FindListener listener;

    FetchFriendsListener(ChatUserManager manager, FindListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, final String msg) {
        // Errors pass straight through and leave local data untouched.
        listener.onError(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> friends) {
        if(null!=friends && friends.size()>0) {
            ImConversationManager.getInstance(manager.context).saveFriends(friends);
            manager.post(new FriendsCallbackTask(this, listener, friends));
        } else {
            ImConversationManager.getInstance(manager.context).clearFriends();
            listener.onError(1000, "暂无好友");
        }
    }
}
