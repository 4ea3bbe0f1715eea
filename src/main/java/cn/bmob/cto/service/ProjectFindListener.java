/*
 * Wraps a caller's FindListener for Project queries: a non-empty result list is passed straight
 * through, while a null or empty list is reported through onError with code 900, and query errors
 * are relayed unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

 class ProjectFindListener extends FindListener<Project>{

	final ProjectRepository manager;
	final FindListener listener;
	ProjectFindListener(ProjectRepository manager,
			FindListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(List<Project> list) {
		if(list!=null && list.size()>0){
			listener.onSuccess(list);
		}else{
			listener.onError(900, "未查询到指定项目经验");
		}
	}

	@Override
	public void onError(int code, String msg) {
		listener.onError(code, msg);
	}
}
