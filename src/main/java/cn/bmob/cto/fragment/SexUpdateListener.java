/*
 * Reports the sex update result through PersonalInfoFragment's onMessage, reached via
 * SexChooseListener and BasicInfoItemClick, with the server message and code on failure.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class SexUpdateListener extends UpdateListener {

    final SexChooseListener owner;
    
    SexUpdateListener(SexChooseListener c){
        owner = c;
    }
    @Override
    public void onSuccess() {
        owner.owner.owner.onMessage("性别更新onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("性别更新onFailure:" + msg + "-" + code);
    }
    
}
