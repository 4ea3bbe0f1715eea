package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

/**
 * Title bar callbacks delegate to the publish steps: onStart goes back, and onFinish moves to the
 * next step or publishes, with the activity's right button.
 */
class ProjectPublishActivityCallback implements CallbackListener {
    final ProjectPublishActivity owner;

    ProjectPublishActivityCallback(ProjectPublishActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(){
        owner.publishSteps.onBackClick();
    }

    @Override
    public void onFinish(){
        owner.publishSteps.onNextClick(owner.rightButton);
    }
}
