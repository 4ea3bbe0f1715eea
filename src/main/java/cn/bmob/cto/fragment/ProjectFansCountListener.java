/*
 * Receives the follower count query for ProjectDetailFragment and forwards the number to
 * updateFansCount. A failed query is written through onMessage with the message and code before
 * the fallback is shown.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

/**
 * Shows the follower count. On failure it reports the error and shows 0, so the label is never
 * left empty.
 */
class ProjectFansCountListener extends CountListener {
    final ProjectDetailFragment fragment;

    ProjectFansCountListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final int count) {
        fragment.updateFansCount(count);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.onMessage("onFailure :" + msg + "-" + code);
        fragment.updateFansCount(0);
    }
}
