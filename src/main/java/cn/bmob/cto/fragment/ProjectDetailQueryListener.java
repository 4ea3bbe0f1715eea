/*
 * Serves as the FindListener for ProjectDetailFragment's single-project lookup, whose result
 * arrives as a list. Both paths hand control back to the fragment, through bindProject or through
 * onMessage with the message and code.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * Rebinds the screen with the first project returned. On failure it only reports, and the fields
 * shown stay as they are.
 */
class ProjectDetailQueryListener extends FindListener<Project> {
    final ProjectDetailFragment fragment;

    ProjectDetailQueryListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Project> object) {
        fragment.bindProject(object.get(0));
    }

    @Override
    public void onError(int code, String msg) {
        fragment.onMessage("查询指定项目信息失败：" + msg + "(" + code + ")");
    }
}
