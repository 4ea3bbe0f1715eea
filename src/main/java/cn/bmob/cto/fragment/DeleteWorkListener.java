/*
 * On a successful server delete it toasts, removes the entry at the captured position from the
 * fragment's shared list, and refreshes the adapter. On failure it only toasts the message and
 * code, and the list stays as it was.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.DeleteListener;

class DeleteWorkListener extends DeleteListener {

    final DeleteWorkConfirmListener owner;
    DeleteWorkListener(DeleteWorkConfirmListener c) {
        owner = c;
    }

    @Override
    public void onSuccess() {
        owner.owner.owner.showToast("删除成功");
        owner.owner.owner.workExperiences.remove(owner.position);
        owner.owner.owner.workAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.showToast("删除失败：" + msg + "(" + code + ")");
    }

}
