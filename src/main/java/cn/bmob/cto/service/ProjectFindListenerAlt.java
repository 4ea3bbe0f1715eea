package cn.bmob.cto.service;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * Same contract as ProjectFindListener: null or empty results reach the wrapped listener as error
 * 900, never as onSuccess.
 */
class ProjectFindListenerAlt extends FindListener<Project>{

	final ProjectRepository manager;
	final FindListener listener;
	ProjectFindListenerAlt(ProjectRepository manager, FindListener listener) {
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
