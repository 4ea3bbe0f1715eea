/*
 * Answers the leave-editing confirmation on the publish steps. Only button index 1 clears the
 * temporary project in ProjectRepository and finishes the host activity.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.service.ProjectRepository;

/**
 * "Give up editing" was confirmed on the first publish step: the draft is dropped and the screen
 * closes. Any other button only closes the dialog.
 */
class CloseActivityListener implements DialogInterface.OnClickListener {
	final ProjectPublishSteps owner;

	CloseActivityListener(ProjectPublishSteps owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			ProjectRepository.getInstance().clearTempProject();
			owner.host.finish();
		}
		// Runs for every button, the confirming one included.
		dialog.dismiss();
	}
}
