/*
 * Shows MyFragment's red dot when the unread-visit update succeeds, and hides it and reports the
 * message and code when it fails.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.v3.listener.UpdateListener;

class RedDotUpdateListener extends UpdateListener {
    final MyFragment fragment;

    RedDotUpdateListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.redDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.onMessage(msg + "(" + code + ")");
        fragment.redDot.setVisibility(View.GONE);
    }
}
