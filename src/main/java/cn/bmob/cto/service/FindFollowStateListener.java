/*
 * Adapts the follow-record lookup so the caller's listener gets the matching records on success,
 * while a null or empty result becomes error 900, meaning the current user has no follow record
 * for that project.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 获取到关注记录之后返回数据
 */
class FindFollowStateListener extends FindListener<FollowedProject> {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 外部传入的监听器
     */
    final FindListener listener;

    FindFollowStateListener(ProjectRepository repository, FindListener listener) {
        this.outer = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<FollowedProject> projects) {
        if (projects != null && projects.size() > 0) {
            listener.onSuccess(projects);
        } else {
            listener.onError(900, "当前用户未关注过该用户");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onError(errorCode, msg);
    }

}
