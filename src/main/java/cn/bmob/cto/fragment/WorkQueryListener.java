/*
 * Passes the first work entry from AddWorkFragment's lookup by objectId to showProjects, which
 * stores its projects and redraws the list; a failed lookup is only logged and leaves the list as
 * it was.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

//查询指定工作经验下的项目经验时的回调
class WorkQueryListener extends FindListener<WorkExperience> {

	private final AddWorkFragment fragment;

	WorkQueryListener(AddWorkFragment addWorkFragment) {
		fragment = addWorkFragment;
	}

	@Override
	public void onSuccess(List<WorkExperience> object) {
		WorkExperience experience = object.get(0);
		fragment.showProjects(experience);
	}

	@Override
	public void onError(int code, String msg) {
		Log.i("smile", "查询指定工作经验下的项目经验失败:" + msg+"--"+code);
	}

}
