/*
 * Receives the query for the current user's follow record on a project; on success it stores the
 * first record on ProjectDetailFragment and switches the bottom button to the followed state.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class FollowStatusListener extends FindListener<FollowedProject> {
    final ProjectDetailFragment fragment;

    FollowStatusListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<FollowedProject> list) {
        fragment.followedProject = list.get(0);
        fragment.updateFocusButton(true);
    }

    /**
     * Errors are ignored, so followedProject and the button stay as they were.
     */
    @Override
    public void onError(int code, String msg) {
    }
}
