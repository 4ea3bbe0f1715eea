/*
 * Applies a confirmed project deletion to the work form. On success it toasts, removes the row at
 * the captured position from the fragment's list, refreshes the adapter, then sets a copy of the
 * passed list on the work record and empties the passed list; failure only toasts.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.v3.listener.UpdateListener;

import java.util.ArrayList;
import java.util.List;

class DeleteProjectUpdateListener extends UpdateListener{

	final AddWorkFragment fragment;
	final int position;
	final List projects;
	DeleteProjectUpdateListener(AddWorkFragment f, int p, List s) {
		fragment = f;
		position = p;
		projects = s;
	}

	@Override
	public void onSuccess() {
		fragment.showToast("删除成功");

		// 删除成功了移除该工作
		fragment.projectExperiences.remove(position);
		fragment.projectAdapter.notifyDataSetChanged();
		// The backend array is now this list, so later edits index into it.
		fragment.workExperience.setProjectExperiences(new ArrayList<ProjectExperience>(projects));
		projects.clear();
	}

	@Override
	public void onFailure(int i, String msg) {
		fragment.showToast("删除失败：" + msg + "(" + i + ")");
	}
}
