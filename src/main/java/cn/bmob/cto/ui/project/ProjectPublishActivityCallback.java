package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

/**
 * Shows loading when publishing starts, then passes the activity's right button to the result
 * display.
 */
class ProjectPublishActivityCallback implements CallbackListener {
    final ProjectPublishActivity owner;

    ProjectPublishActivityCallback(ProjectPublishActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(){
        owner.publishFragment.showLoading();
    }

    @Override
    public void onFinish(){
        owner.publishFragment.showResult(owner.rightButton);
    }
}
