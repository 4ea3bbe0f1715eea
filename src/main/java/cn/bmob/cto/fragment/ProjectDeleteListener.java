package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.Project;

class ProjectDeleteListener implements DialogInterface.OnClickListener{

	final ProjectLongClickListener fragment;
	final int position;
	ProjectDeleteListener(ProjectLongClickListener l, int pos) {
		fragment = l;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (i == 1) {
			Project project = fragment.owner.items.get(position - 1);
			fragment.owner.deleteProject(project);
		}
		dialogInterface.dismiss();
	}
}
