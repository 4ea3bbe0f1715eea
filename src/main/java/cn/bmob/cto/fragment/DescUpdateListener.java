/*
 * Handles the result of saving the description from PersonalDescFragment. On success it logs and
 * closes the hosting activity. On failure it logs and toasts the message and code, leaving the
 * screen open for another try.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class DescUpdateListener extends UpdateListener {
    
    final PersonalDescFragment owner;
    
    DescUpdateListener(PersonalDescFragment c){
        owner= c;
    }

    @Override
    public void onSuccess() {
        Log.i("smile", "更新onSuccess");
        owner.getActivity().finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.i("smile", "更新onSuccess" + msg + "-" + code);
        owner.showToast("保存个人描述信息失败：" + msg + "(" + code + ")");
    }
    
}
