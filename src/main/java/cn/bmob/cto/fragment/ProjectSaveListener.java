/*
 * Handles the backend reply to adding a project under an existing work entry. Both outcomes
 * dismiss the loading dialog and re-enable the save button that onSaveClick disabled. Success
 * closes the activity; failure keeps the form open and shows a toast with message and code.
 */
package cn.bmob.cto.fragment;

import android.widget.TextView;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.UpdateListener;

class ProjectSaveListener extends UpdateListener {

    private final AddProjectFragment fragment;
    private final TextView view;

    ProjectSaveListener(AddProjectFragment addProjectFragment, TextView view) {
        fragment = addProjectFragment;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        fragment.onMessage("已保存到后台");
        DialogUtils.dismissLoading();
        view.setClickable(true);
        fragment.getActivity().finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.onMessage("保存到后台失败：" + msg + "(" + code + ")");
        DialogUtils.dismissLoading();
        view.setClickable(true);
        fragment.showToast("保存失败：" + msg + "(" + code + ")");
    }

}
