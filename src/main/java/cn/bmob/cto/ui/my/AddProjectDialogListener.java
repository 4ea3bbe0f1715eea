/*
 * Finishes the add-project activity whenever the dialog reports a click, whichever button was
 * pressed.
 */
package cn.bmob.cto.ui.my;

import android.content.DialogInterface;

class AddProjectDialogListener implements DialogInterface.OnClickListener {

	final MyPersonalInfoAddProjectActivity activity;
	
	AddProjectDialogListener(MyPersonalInfoAddProjectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
