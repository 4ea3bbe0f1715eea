/*
 * Receives the result of the age update started by AgeChooseListener. It reports success, or
 * failure with the server message and code, through onMessage on the PersonalInfoFragment three
 * owners up.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class AgeUpdateListener extends UpdateListener {
    
    final AgeChooseListener owner;

    AgeUpdateListener(AgeChooseListener c){
        owner = c;
    }
    
    @Override
    public void onSuccess() {
        owner.owner.owner.onMessage("年龄更新onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("年龄更新onFailure:" + msg + "-" + code);
    }
    
}
