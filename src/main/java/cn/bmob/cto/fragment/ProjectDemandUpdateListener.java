/*
 * Reports whether saving the project's demand field succeeded, as a message on the fragment
 * reached through parent.parent.parent. Neither path changes the row or the project, because the
 * pick listener has already updated both.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class ProjectDemandUpdateListener extends UpdateListener{
    final ProjectDemandChooseListener parent;

    ProjectDemandUpdateListener(ProjectDemandChooseListener demandChooseListener) {
        parent = demandChooseListener;
    }

    @Override
    public void onSuccess() {
        // The message reaches the fragment through the pick listener and then the row click
        // listener.
        parent.parent.parent.onMessage("项目需求更新成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.parent.parent.onMessage("项目需求更新失败：" + msg + "(" + code + ")");
    }
}
