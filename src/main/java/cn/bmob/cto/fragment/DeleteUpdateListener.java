package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class DeleteUpdateListener extends UpdateListener {
    final DeleteConfirmListener parent;

    DeleteUpdateListener(DeleteConfirmListener deleteConfirmListener) {
        parent = deleteConfirmListener;
    }

    @Override
    public void onSuccess() {
        parent.parent.fragment.showToast("删除成功");
        // Removes the row at the index chosen at the long press, only after the server accepted
        // the removal.
        parent.parent.fragment.neededPersonAdapter.removeItem(parent.position);
        // The next add, edit or delete must start from the stored list, not the one loaded before.
        cn.bmob.cto.service.ProjectRepository.getInstance().queryNeededPeople(parent.parent.fragment.project.getObjectId(), new ProjectPublishTwoQueryListener(parent.parent.fragment));
    }

    @Override
    public void onFailure(int i, String s) {
        parent.parent.fragment.showToast("删除失败：" + s + "(" + i + ")");
    }
}
