/*
 * Success is only written to the log, unlike failure, which goes through PersonalInfoFragment's
 * onMessage with the server message and code.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class HomeTownUpdateListener extends UpdateListener {
    
    final HomeTownChooseListener owner;
    
    HomeTownUpdateListener(HomeTownChooseListener c){
        owner = c;
    }

    @Override
    public void onSuccess() {
        Log.i("smile", "家乡更新onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("家乡更新onFailure:" + msg + "-" + code);
    }
    
}
