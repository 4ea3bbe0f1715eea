/*
 * Confirms deletion of a project from the owner's list: for a button value of 1 it takes the item
 * one before the clicked row, e.g. row 3 maps to items[2], and asks the owner to delete it.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.Project;

class ProjectDeleteListener implements DialogInterface.OnClickListener{

	final ProjectLongClickListener listener;
	final int position;
	ProjectDeleteListener(ProjectLongClickListener l, int pos) {
		listener = l;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (i == 1) {
			Project project = listener.owner.items.get(position - 1);
			listener.owner.deleteProject(project);
		}
		dialogInterface.dismiss();
	}
}
