/*
 * Handles the sign-up reply, reaching the register fragment through the click listener that made
 * the request.
 */
package cn.bmob.cto.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.UserResultListener;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;

class RegisterResultListener extends UserResultListener {

    final RegisterClickListener clickListener;

    RegisterResultListener(RegisterClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(User user) {
        clickListener.fragment.showToast(R.string.register_success);
        // On success, the login is announced by broadcast and the device installation is bound to
        // the new user's object id before the profile screen opens.
        Intent intent = new Intent("cn.bmob.cto.login");
        clickListener.fragment.getActivity().sendBroadcast(intent);
        cn.bmob.im.ChatUserManager.getInstance(clickListener.fragment.getActivity()).bindInstallation(user.getObjectId());
        // 跳转到个人资料完善页面
        Bundle bundle = new Bundle();
        // Class.class.getSimpleName() yields the key "Class", whose value names MyHomeActivity for
        // the profile screen.
        bundle.putString(Class.class.getSimpleName(), MyHomeActivity.class.getName());
        bundle.putString("snsType", "normal");
        clickListener.fragment.launchActivity(MyPersonalInfoActivity.class, bundle, true);
    }

    @Override
    public void onFailure(int errorCode, String message) {
        clickListener.fragment.showToast("注册失败：" + message + "(" + errorCode + ")");
    }
}
