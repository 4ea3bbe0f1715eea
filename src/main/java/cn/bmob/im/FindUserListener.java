/*
 * Step in adding a relation: takes the first user the query returns and passes it, with the
 * caller's UpdateListener, to addUserRelation. Query errors and an empty result (code 1000) go to
 * that listener's onFailure.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

final class FindUserListener extends FindListener<BmobChatUser> {
    private final UpdateListener listener;
    private ChatUserManager manager;


    FindUserListener(ChatUserManager manager, UpdateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        if (null != list && list.size() > 0) {
            BmobChatUser user = list.get(0);
            ChatUserManager.addUserRelation(this.manager, user, listener);
        } else
            listener.onFailure(1000, "暂无此用户");
    }
}
