/*
 * Handles the result of the username update sent by PersonalNameFragment. Success toasts and
 * closes the hosting activity; failure toasts the message and code and keeps the screen open for
 * editing.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class NameUpdateListener extends UpdateListener {
    
    final PersonalNameFragment owner;
    
    NameUpdateListener(PersonalNameFragment c){
        owner= c;
    }

    @Override
    public void onSuccess() {
        owner.showToast("姓名更新成功");
        owner.getActivity().finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.showToast("姓名更新失败：" + msg + "(" + code + ")");
    }
    
}
