/*
 * Applies a sort key chosen in SortTabView to TechniqueFragment. The sort tab shows the key, the
 * query switches to sorting by it with no conditions, and the list refreshes.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.view.SortTabView;

class TechniqueSortSelectListener implements SortTabView.OnSortSelectListener {

    final TechniqueFragment fragment;

    TechniqueSortSelectListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String sortKey) {

        // Highlight the sort tab with the chosen key and switch to sort mode before reloading.
        fragment.applyTabFilter(true, fragment.sortView, sortKey);
        // 分别设置点击条件
        fragment.setQueryParams(true, sortKey, null);
        // 点击搜索结果后刷新列表
        fragment.listView.setRefreshing();
    }
}
