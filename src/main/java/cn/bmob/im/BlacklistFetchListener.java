/*
 * Passes a blacklist query result on to the caller's FindListener, first saving any users found
 * into the local blacklist through ImConversationManager.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class BlacklistFetchListener extends FindListener<BmobChatUser> {

    private final FindListener listener;
    private ChatUserManager manager;

    BlacklistFetchListener(ChatUserManager manager, FindListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String msg) {
        listener.onError(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        // A null or empty result becomes error 1000 rather than an empty success, so callers
        // handle "no users" in onError.
        if (null != list && list.size() > 0) {
            ImConversationManager.getInstance(this.manager.context).addAllToBlacklist(list);
            listener.onSuccess(list);
        } else {
            listener.onError(1000, "暂无黑名单用户");
        }
    }
}
