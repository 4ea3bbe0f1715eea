/*
 * Forwards a page of projects from queryProjects to the caller's listener and passes server errors
 * through; a null or empty page is reported as error 900, so both an empty filter and paging past
 * the end arrive via onError.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 查询项目列表成功之后的数据监听器
 */
class FindProjectsListener extends FindListener<Project> {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 外部传入的数据监听器
     */
    final FindListener listener;

    FindProjectsListener(ProjectRepository repository, FindListener listener) {
        this.outer = repository;
        this.listener = listener;
    }


    @Override
    public void onSuccess(List<Project> projects) {
        //查询成功，回调外部传入的监听器
        if (projects != null && projects.size() > 0) {
            listener.onSuccess(projects);
        } else {
            listener.onError(900, "暂无项目列表");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onError(errorCode, msg);
    }
}
