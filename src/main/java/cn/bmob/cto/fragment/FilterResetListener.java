/*
 * When the filter panel is reset, closes the tab popup and restores the filter tab's plain,
 * unhighlighted default label.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.view.RegionSelectView;

class FilterResetListener implements RegionSelectView.ResetListener {

    final TechniqueFragment fragment;

    FilterResetListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        fragment.applyTabFilter(false, fragment.filterView, "条件查找");
    }
}
