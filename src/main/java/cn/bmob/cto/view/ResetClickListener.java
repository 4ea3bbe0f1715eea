/*
 * On a click, resets the owning FilterTabView and only then posts a new ContentHolder on the
 * default EventBus, so subscribers see the reset state.
 */
package cn.bmob.cto.view;

import android.view.View;

import cn.bmob.cto.event.ContentHolder;

/**
 * 重置
 */
class ResetClickListener implements View.OnClickListener {
    final FilterTabView owner;

    ResetClickListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.reset();
        de.greenrobot.event.EventBus.getDefault().post(new ContentHolder());
    }
}
