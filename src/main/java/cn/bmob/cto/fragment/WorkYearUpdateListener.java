/*
 * Reports the workYear update result through PersonalTwoFragment's onMessage, reached via
 * WorkYearChooseListener and PersonalTwoItemClick. Unlike the skill and expert-area updates,
 * success makes no RecommandService call.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class WorkYearUpdateListener extends UpdateListener {

    final WorkYearChooseListener owner;

    WorkYearUpdateListener(WorkYearChooseListener c){
        owner = c;
    }
    
    @Override
    public void onSuccess() {
        owner.owner.owner.onMessage("更新onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("更新onFailure:" + msg + "-" + code);
    }

}
