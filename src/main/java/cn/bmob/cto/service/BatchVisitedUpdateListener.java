/*
 * Reports the outcome of a batch visited-status update through the owning UserService's onNotify,
 * with the server message appended on failure; no other callback is told.
 */
package cn.bmob.cto.service;

import cn.bmob.v3.listener.UpdateListener;

class BatchVisitedUpdateListener extends UpdateListener {

    final UserService owner;

    BatchVisitedUpdateListener(UserService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.onNotify("批量更新访问状态成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.onNotify("批量更新访问状态失败:" + msg);
    }
}
