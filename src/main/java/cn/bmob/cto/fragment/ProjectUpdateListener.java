/*
 * Handles the backend reply to replacing a project at a given position. Both outcomes dismiss the
 * loading dialog and re-enable the save button. Success closes the activity; failure keeps the
 * form open with a toast giving message and code, so the user can retry.
 */
package cn.bmob.cto.fragment;

import android.widget.TextView;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.UpdateListener;

//更新项目经验的回调
class ProjectUpdateListener extends UpdateListener {
    private final AddProjectFragment fragment;
    private final TextView view;

    ProjectUpdateListener(AddProjectFragment addProjectFragment, TextView view) {
        fragment = addProjectFragment;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        fragment.onMessage("更新到后台成功");
        DialogUtils.dismissLoading();
        view.setClickable(true);
        fragment.getActivity().finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.onMessage("更新到后台失败：" + msg + "(" + code + ")");
        view.setClickable(true);
        DialogUtils.dismissLoading();
        fragment.showToast("更新失败：" + msg + "(" + code + ")");
    }
	
}
