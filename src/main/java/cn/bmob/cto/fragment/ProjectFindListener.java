/*
 * Receives one page of projects for ProjectFragment. On success it appends the page, clearing the
 * list first when refresh is true, notifies the adapter and picks the refresh mode by whether the
 * page was full. On error, code 900 empties the list and shows the empty view, and any other code
 * shows a toast; both paths end with stopRefresh.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class ProjectFindListener extends FindListener<Project> {
	ProjectFindListener(ProjectFragment owner,int page,boolean refresh){
		this.owner=owner;
		this.page=page;
		this.refresh=refresh;
	}
	final ProjectFragment owner;
	final int page;
	final boolean refresh;

	@Override
	public void onStart() {
		super.onStart();
		// Sets the page when the request starts, so ProjectTabCountListener increments from the page
		// in flight.
		owner.page=page;
	}

	@Override
	public void onSuccess(List<Project> list) {
		if(refresh){
			owner.items.clear();
		}
		owner.items.addAll(list);
		owner.getProjectAdapter().notifyDataSetChanged();
		// A short page means there is no more data: with pageSize 10, seven results reset the
		// refresh mode, while ten keep both directions enabled.
		if (list.size() < owner.pageSize) {
			owner.resetRefreshMode();
		} else {
			owner.enableBothRefresh();
		}
		owner.stopRefresh(refresh);
	}

	@Override
	public void onError(int code, String msg) {
		if(code==900){
			owner.items.clear();
			owner.getProjectAdapter().notifyDataSetChanged();
			owner.showEmptyView(0, owner.getString(R.string.no_project_data));
    	}else{
    		owner.showToast("查询失败：" + msg+"("+code+")");
    	}
		owner.stopRefresh(refresh);
	}
}
