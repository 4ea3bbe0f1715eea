package cn.bmob.cto.fragment;


import java.util.Map;

import cn.bmob.cto.view.FilterTabView;

class FilterSelectListener implements FilterTabView.OnFilterSelectListener {
	FilterSelectListener(ProjectFragment owner){
		this.owner=owner;
	}
	final ProjectFragment owner;

		@Override
		public void onSelect(Map<String, String> map) {
			//筛选结果一改变，就重新请求
			if(map!=null&&map.size()>0){
				owner.updateTab(true, owner.filterView, "条件查找");
			}else{
				owner.updateTab(false, owner.filterView, "条件查找");
			}
			owner.setFilter(false,null,map);
			owner.listView.getRefreshableView().smoothScrollToPosition(0);
			// The list is scrolled back to the top and the filters replaced before the reload.
			owner.listView.setRefreshing();
		}
}
