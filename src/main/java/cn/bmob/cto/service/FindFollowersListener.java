/*
 * Turns the follow records found for one project into the list of users who follow it and hands
 * that list to the caller's listener; server errors pass through, and a null or empty result
 * becomes error 900.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找粉丝列表成功之后的监听器
 */
class FindFollowersListener extends FindListener<FollowedProject> {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 外部传入的数据监听器
     */
    final FindListener listener;

    FindFollowersListener(ProjectRepository repository, FindListener listener) {
        this.outer = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<FollowedProject> followedProjects) {
        if (followedProjects != null && followedProjects.size() > 0) {
            List<User> list = new ArrayList<User>();
            for (int i = 0; i < followedProjects.size(); i++) {
                FollowedProject p = followedProjects.get(i);
                // The user comes from each record, which queryProjectFollowers asks the server to
                // include, and the list keeps that query's newest-first order.
                User u = p.getUser();
                list.add(u);
            }
            listener.onSuccess(list);
        } else {
            listener.onError(900, "该项目暂无粉丝列表");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onError(errorCode, msg);
    }

}
