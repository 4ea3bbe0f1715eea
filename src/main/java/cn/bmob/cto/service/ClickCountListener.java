/*
 * Receives the result of a click-count increment and only logs it under the tag cto_debug, adding
 * the message and code on failure; no caller is notified either way.
 */
package cn.bmob.cto.service;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

class ClickCountListener extends UpdateListener {

    final ActivityService owner;

    ClickCountListener(ActivityService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Log.i("cto_debug", "点击量自增onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.i("cto_debug", "点击量自增onFailure：" + msg + "-" + code);
    }
}
