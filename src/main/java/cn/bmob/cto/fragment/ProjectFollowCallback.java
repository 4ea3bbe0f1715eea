/*
 * Receives the result of following a project from ProjectDetailFragment. Failure only shows a
 * message and leaves followedProject and the button unchanged.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.callback.ResultListener;

/**
 * Keeps the new follow record so a later unfollow has an objectId to delete, then switches the
 * button to the cancel label.
 */
class ProjectFollowCallback implements ResultListener<FollowedProject> {
    final ProjectDetailFragment fragment;

    ProjectFollowCallback(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FollowedProject result) {
        fragment.showToast(fragment.getString(R.string.focus_success));
        fragment.followedProject = result;
        // The button changes only after the record is stored, so the cancel state never shows
        // without a record to cancel.
        fragment.updateFocusButton(true);
    }

    @Override
    public void onFailure(int err, String msg) {
        // Code 401 gets the focus_project_unique message. Every other code shows msg followed by
        // the code.
        if (err == 401)
            fragment.showToast(fragment.getString(R.string.focus_project_unique));
        else fragment.showToast("关注失败：" + msg + "(" + err + ")");
    }
}
