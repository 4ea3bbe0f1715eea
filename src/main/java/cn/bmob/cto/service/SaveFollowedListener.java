/*
 * Bridges the save of a new follow record to the caller's ResultListener: on success it returns
 * the same FollowedProject object that followProject saved, and on failure it forwards the code
 * and message unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * 保存关注之后的监听器
 */
class SaveFollowedListener extends SaveListener {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 结果监听器
     */
    final ResultListener callback;
    /**
     * 关注记录
     */
    final FollowedProject project;

    SaveFollowedListener(ProjectRepository repository, ResultListener callback, FollowedProject project) {
        this.outer = repository;
        this.callback = callback;
        this.project = project;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(project);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        callback.onFailure(errorCode, msg);
    }
}
