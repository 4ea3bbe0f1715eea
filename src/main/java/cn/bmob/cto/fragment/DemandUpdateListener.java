/*
 * Reports the outcome of the personalDemand update through onMessage on PersonalTwoFragment,
 * reached via DemandChooseListener and PersonalTwoItemClick, with the server message and code on
 * failure.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class DemandUpdateListener extends UpdateListener {

    final DemandChooseListener owner;

    DemandUpdateListener(DemandChooseListener c) {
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
