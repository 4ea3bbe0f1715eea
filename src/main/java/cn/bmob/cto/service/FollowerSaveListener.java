/*
 * Bridges a Follower save to the app's ResultListener. On success it hands back the Follower given
 * at construction, and on failure it forwards the code and message unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.v3.listener.SaveListener;

class FollowerSaveListener extends SaveListener {

    final UserService owner;
    final ResultListener callback;
    final Follower follower;

    FollowerSaveListener(UserService owner, ResultListener callback, Follower follower) {
        this.owner = owner;
        this.callback = callback;
        this.follower = follower;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(follower);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
