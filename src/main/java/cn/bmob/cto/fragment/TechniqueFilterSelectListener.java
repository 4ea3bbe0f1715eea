/*
 * Applies a condition filter chosen in a RegionSelectView to TechniqueFragment. It reports each
 * condition, updates the filter tab, stores the conditions as the query parameters, and starts a
 * refresh from the top of the list.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.view.RegionSelectView;

import java.util.Map;

class TechniqueFilterSelectListener implements RegionSelectView.SelectListener {

    final TechniqueFragment fragment;

    TechniqueFilterSelectListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(Map<String, String> whereCondition) {
        // 输出查询条件
        for (Map.Entry<String, String> entry : whereCondition.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            fragment.onMessage("条件查找：" + key + "---" + value);
        }


        // A non-empty condition map highlights the filter tab, and an empty one clears the
        // highlight.
        if (whereCondition != null && whereCondition.size() > 0) {
            // 设置为已选中状态，并改变Tab文字
            fragment.applyTabFilter(true, fragment.filterView, "条件查找");
        } else {
            // 设置为未选中状态
            fragment.applyTabFilter(false, fragment.filterView, "条件查找");
        }
        // Set mode 1 with these conditions before the reload below, so the new query uses them.
        fragment.setQueryParams(false, null, whereCondition);
        // 列表滚动到顶部
        fragment.listView.getRefreshableView().smoothScrollToPosition(0);
        // 点击搜索结果后刷新列表
        fragment.listView.setRefreshing();
    }
}
