/*
 * Works like FollowerListener but collects each Follower's getUser value instead of getFollower,
 * passing that untyped list to the caller. An empty or null result becomes error 900, and server
 * errors are forwarded with their code and message.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Follower;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

class FollowerUserListener extends FindListener<Follower> {

    final UserService owner;
    final FindListener listener;

    FollowerUserListener(UserService owner, FindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Follower> list) {
        if (list != null && list.size() > 0) {
            List passList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                passList.add(list.get(i).getUser());
            }
            listener.onSuccess(passList);
        } else {
            listener.onError(900, "暂无关注列表");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
