/*
 * Handles a tap on any filter row. It takes the position stored in the view's tag and selects it
 * through the adapter, which updates the selected value and refreshes. It then reports the
 * position to the adapter's item listener if one is set.
 */
package cn.bmob.cto.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

    final FilterAdapter adapter;

    FilterClickListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedIndex = (Integer) v.getTag();
        // 手动设置选中
        this.adapter.select(adapter.selectedIndex);
        if (adapter.itemSelectedListener != null) {
            this.adapter.itemSelectedListener.onItemSelected(v, adapter.selectedIndex);
        }
    }
}
