/*
 * Maps the title bar actions for the project info editing screen: the start action closes the
 * activity without submitting, and the finish action asks its presenter to submit.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.callback.CallbackListener;

class ProjectSetInfoActivityCallback implements CallbackListener {
    final ProjectPublishSetInfoActivity owner;

    ProjectSetInfoActivityCallback(ProjectPublishSetInfoActivity owner) {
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
