/*
 * Handles the answer to the delete-project confirmation: only a button value of 1 deletes the
 * project at the long-pressed position through AddWorkFragment, and every answer dismisses the
 * dialog.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.ProjectExperience;

class DeleteProjectConfirmListener implements DialogInterface.OnClickListener {

	final ProjectItemLongClickListener listener;
	final int position;

	DeleteProjectConfirmListener(ProjectItemLongClickListener l, int p) {
		listener = l;
		position = p;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (i == 1) {
			ProjectExperience project = listener.fragment.projectExperiences.get(position);
			listener.fragment.deleteProject(position, project);
		}
		dialogInterface.dismiss();
	}
}
