/*
 * Reduces a user query to a single result. The first returned user goes to the callback, a null or
 * empty list becomes failure 900, and query errors are forwarded unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class UserFindListener extends FindListener<User>{
    final UserService owner;
    final ResultListener callback;
    UserFindListener(UserService owner, ResultListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<User> list) {
        if(list!=null &&list.size()>0)
            this.callback.onSuccess(list.get(0));
        else
            this.callback.onFailure(900, "暂无指定用户信息");
    }

    @Override
    public void onError(int code, String message) {
        this.callback.onFailure(code, message);
    }
}
