/*
 * Applies a new sort choice to ProjectFragment: it marks the sort tab with the chosen text, swaps
 * the filters for that sort alone and triggers a pull-to-refresh reload.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.view.SortTabView;

class SortSelectListener implements SortTabView.OnSortSelectListener {
	SortSelectListener(ProjectFragment owner){
		this.owner=owner;
	}
	final ProjectFragment owner;

		@Override
		public void onSelect(String result) {
			//排序结果一改变，请求数据
			owner.updateTab(true,owner.sortView, result);
			// The filters are replaced before listView.setRefreshing() is called.
			owner.setFilter(true, result, null);
			owner.listView.setRefreshing();
			}
   }
