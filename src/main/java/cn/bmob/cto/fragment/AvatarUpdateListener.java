/*
 * Reports the result of an avatar field update back to MyFragment as a message, adding the
 * server's message and error code on failure.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class AvatarUpdateListener extends UpdateListener {
    final MyFragment fragment;

    AvatarUpdateListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.onMessage("avatar字段更新成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.onMessage("avatar字段更新失败：" + msg + "(" + code + ")");
    }
}
