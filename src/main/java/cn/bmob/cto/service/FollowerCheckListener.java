/*
 * Adapts a follower lookup into a yes/no answer for the wrapped listener. Any returned row is
 * passed on as success, a null or empty result becomes error 900, and query errors pass through
 * unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Follower;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class FollowerCheckListener extends FindListener<Follower>{
    final UserService owner;
    final FindListener listener;
    FollowerCheckListener(UserService owner, FindListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Follower> list) {
        if(list != null && list.size()>0) {
            this.listener.onSuccess(list);
        }
        else {
            this.listener.onError(900, "当前用户未关注过该用户");
        }
    }

    @Override
    public void onError(int code, String message) {
        this.listener.onError(code, message);
    }
}
