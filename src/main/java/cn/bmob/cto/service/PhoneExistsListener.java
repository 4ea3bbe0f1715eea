/*
 * Turns a phone-number lookup into an availability check. Finding any user with the number fails
 * with code 902, a null or empty result succeeds, and query errors are forwarded as failures.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

class PhoneExistsListener extends FindListener<User>{
    final UserService owner;
    final UpdateListener listener;
    PhoneExistsListener(UserService owner, UpdateListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<User> list) {
        if(list != null && list.size()>0) {
            this.listener.onFailure(902, "该号码已存在");
        }
        else
            this.listener.onSuccess();
    }

    @Override
    public void onError(int code, String message) {
        this.listener.onFailure(code, message);
    }
}
