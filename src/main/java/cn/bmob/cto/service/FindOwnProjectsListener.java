/*
 * Passes the current user's projects from queryOwnProjects straight to the caller's listener and
 * forwards server errors unchanged; a null or empty result is turned into error 900, so callers
 * handle having no projects on the error path.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class FindOwnProjectsListener extends FindListener<Project> {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 外部传入的数据监听器
     */
    final FindListener listener;

    FindOwnProjectsListener(ProjectRepository repository, FindListener listener) {
        this.outer = repository;
        this.listener = listener;
    }


    @Override
    public void onSuccess(List<Project> projects) {
        if (projects != null && projects.size() > 0) {
            listener.onSuccess(projects);
        } else {
            listener.onError(900, "暂未发布过项目");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onError(errorCode, msg);
    }
}
