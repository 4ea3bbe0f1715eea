/*
 * One instance serves one text field of the first publish step and carries the editor activity and
 * its "from" code. Each click starts that editor through the fragment with a fresh bundle holding
 * only "from". The fragment itself is not updated here.
 */
package cn.bmob.cto.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opens a text editor of the project draft: the editor reads "from" to know the field, and saves
 * it in the draft itself.
 */
class DraftTextClickListener implements View.OnClickListener {
	final ProjectPublishOneDraftFragment owner;
	final Class<? extends Activity> editor;
	final int from;

	DraftTextClickListener(ProjectPublishOneDraftFragment owner, Class<? extends Activity> editor, int from) {
		this.owner = owner;
		this.editor = editor;
		this.from = from;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		owner.launchActivity(editor, bundle, false);
	}
}
