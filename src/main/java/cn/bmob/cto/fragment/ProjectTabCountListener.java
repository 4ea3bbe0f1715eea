/*
 * Receives the total count of matching projects for ProjectFragment and decides whether another
 * page is loaded.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.CountListener;

class ProjectTabCountListener extends CountListener {
	ProjectTabCountListener(ProjectFragment owner){
		this.owner=owner;
	}
	final ProjectFragment owner;

	@Override
	public void onSuccess(int count) {
		// More matches than loaded items means another page exists. For example, count 25 with 20
		// loaded requests page+1.
		if(count>owner.items.size()){ //可以开始加载下一页的数据
			owner.page++;
			owner.loadProjects(false, owner.page);
		}else{
			// Everything that matches is already loaded, so the refresh mode is reset instead.
			owner.resetRefreshMode();
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		// A failed count ends the refresh with false and logs the code and message.
		owner.stopRefresh(false);
		Log.i("smile", "onFailure :"+code+"-"+msg);
	}
}
