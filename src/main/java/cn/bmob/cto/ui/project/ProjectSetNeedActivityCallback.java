/*
 * Maps the title bar actions for the project need screen: the start action closes the activity
 * without submitting, and the finish action asks its presenter to submit.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

class ProjectSetNeedActivityCallback implements CallbackListener {
    final ProjectPublishSetNeedActivity owner;

    ProjectSetNeedActivityCallback(ProjectPublishSetNeedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(){
        owner.finish();
    }

    @Override
    public void onFinish(){
        owner.presenter.submit();
    }
}
