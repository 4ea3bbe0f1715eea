/*
 * After a successful skill save it reports success and passes the current user to
 * RecommandService.createUserRecommand. A failure only reports the message and code through
 * PersonalTwoFragment.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.service.RecommandService;
import cn.bmob.v3.listener.UpdateListener;

class SkillUpdateListener extends UpdateListener {

    final SkillChooseListener owner;

    SkillUpdateListener(SkillChooseListener c) {
        owner = c;
    }

    @Override
    public void onSuccess() {
        owner.owner.owner.onMessage("更新onSuccess");
        RecommandService.getInstance().createUserRecommand(owner.owner.owner.getCurrentUser());
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("更新onFailure:" + msg + "-" + code);
    }

}
