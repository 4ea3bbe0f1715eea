/*
 * Forwards a click on the finish button to the owning FilterTabView's select listener with the
 * owner's current selectedMap; without a listener the click does nothing.
 */
package cn.bmob.cto.view;

import android.view.View;

/**
 * 完成
 */
class ConfirmClickListener implements View.OnClickListener {
    final FilterTabView owner;

    ConfirmClickListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        //点击完成按钮
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onSelect(this.owner.selectedMap);
        }
    }
}
