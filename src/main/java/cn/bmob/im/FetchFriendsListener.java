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
    public final void onError(int i, final String s) {
        listener.onError(i, s);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> s) {
        // A non-empty result replaces the cached contacts and is delivered through manager.post. A
        // null or empty result clears the cache and reports error 1000 instead.
        if(null!=s && s.size()>0) {
            ImConversationManager.getInstance(manager.context).saveFriends(s);
            manager.post(new FriendsCallbackTask(this, listener, s));
        } else {
            ImConversationManager.getInstance(manager.context).clearFriends();
            listener.onError(1000, "暂无好友");
        }
    }
}
