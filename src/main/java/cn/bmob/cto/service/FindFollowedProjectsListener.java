/*
 * Turns the follow records found for a user into a list of the followed projects and hands it to
 * the caller's listener; server errors pass through unchanged, and a null or empty result is
 * reported as error 900.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

class FindFollowedProjectsListener extends FindListener<FollowedProject> {

    /**
     * 外部类对象
     */
    final ProjectRepository outer;
    /**
     * 外部传入的数据监听器
     */
    final FindListener listener;

    FindFollowedProjectsListener(ProjectRepository repository, FindListener listener) {
        this.outer = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<FollowedProject> projects) {
        if (projects != null && projects.size() > 0) {
            List<Project> list = new ArrayList<Project>();
            for (int i = 0; i < projects.size(); i++) {
                FollowedProject p = projects.get(i);
                // Each record's project is read directly, and queryFollowedProjects asks the
                // server to include project.owner with every record.
                Project pp = p.getProject();
                list.add(pp);
            }
            listener.onSuccess(list);
        } else {
            listener.onError(900, "暂无关注列表");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onError(errorCode, msg);
    }
}
