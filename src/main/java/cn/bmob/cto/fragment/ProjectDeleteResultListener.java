/*
 * Reports the outcome of ProjectListFragment.deleteProject with a toast. After a success it calls
 * setRefreshing on the fragment's list, and that call starts the reload.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.DeleteListener;

class ProjectDeleteResultListener extends DeleteListener {

    final ProjectListFragment owner;

    ProjectDeleteResultListener(ProjectListFragment c) {
        owner = c;
    }

    /**
     * Reloads only after a successful delete. On failure the list stays as it was.
     */
    @Override
    public void onSuccess() {
        owner.showToast("项目删除成功");
        owner.listView.setRefreshing();
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.showToast("项目删除失败：" + msg + "(" + code + ")");
    }

}
