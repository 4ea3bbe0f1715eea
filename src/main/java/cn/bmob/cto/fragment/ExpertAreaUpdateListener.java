/*
 * After a successful expertArea save it passes the current user to
 * RecommandService.createUserRecommand and then reports success. A failure only reports the
 * message and code; both go through PersonalTwoFragment, two owners up.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.service.RecommandService;
import cn.bmob.v3.listener.UpdateListener;

class ExpertAreaUpdateListener extends UpdateListener {
    
    final ExpertAreaChooseListener owner;
    
    ExpertAreaUpdateListener(ExpertAreaChooseListener c){
        owner = c;
    }

    @Override
    public void onSuccess() {
        RecommandService.getInstance().createUserRecommand(owner.owner.owner.getCurrentUser());
        owner.owner.owner.onMessage("更新onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("更新onFailure:" + msg + "-" + code);
    }
}
