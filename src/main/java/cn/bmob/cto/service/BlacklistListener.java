/*
 * Handles the blacklist page query. A non-empty user list is first mirrored into the IM blacklist
 * through the owning BlacklistService and then passed to the caller, while an empty or null result
 * becomes error 900.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class BlacklistListener extends FindListener<User> {

    final BlacklistService owner;
    final FindListener listener;

    BlacklistListener(BlacklistService owner, FindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }

    @Override
    public void onSuccess(List<User> users) {
        if (users != null && users.size() > 0) {
            // Syncing runs before the caller is notified, so the IM blacklist already holds this
            // page when onSuccess runs.
            owner.syncBlacklistToIm(users);
            listener.onSuccess(users);
        } else {
            listener.onError(900, "暂无黑名单用户");
        }
    }
}
