/*
 * Completes sign-up or login by SMS code. On success it reads the now-current user from
 * ChatUserManager, using the owning service's context, and hands it to the callback. Failures pass
 * through with their code and message.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.UserResultListener;
import cn.bmob.v3.listener.SaveListener;

class SignUpSaveListener extends SaveListener{
    final UserService owner;
    final UserResultListener callback;
    SignUpSaveListener(UserService owner, UserResultListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        User newUser = cn.bmob.im.ChatUserManager.getInstance(this.owner.getContext()).getCurrentUser(User.class);
        this.callback.onSuccess(newUser);
    }

    @Override
    public void onFailure(int code, String message) {
        this.callback.onFailure(code, message);
    }
}
