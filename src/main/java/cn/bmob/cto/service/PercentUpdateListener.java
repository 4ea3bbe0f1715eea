/*
 * Relays the outcome of saving a profile percentage to a ResultListener, handing over the stored
 * percent as a string.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.callback.ResultListener;
import cn.bmob.v3.listener.UpdateListener;

class PercentUpdateListener extends UpdateListener{
    final UserService owner;
    final ResultListener callback;
    final Integer percent;
    PercentUpdateListener(UserService owner, ResultListener callback, Integer percent) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void onSuccess() {
        this.callback.onSuccess(String.valueOf(this.percent));
    }

    /**
     * A failed save is also reported through onSuccess with the computed percent, so the caller
     * always receives the value.
     */
    @Override
    public void onFailure(int code, String message) {
        this.callback.onSuccess(String.valueOf(this.percent));
    }
}
