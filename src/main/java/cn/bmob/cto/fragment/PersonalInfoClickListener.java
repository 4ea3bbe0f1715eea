/*
 * Opens the photo action sheet when the avatar row is tapped, using the fragment's context and the
 * action listener that was passed to setAvatorClickListener.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.dialog.DialogUtils;

class PersonalInfoClickListener implements View.OnClickListener{

	final PersonalInfoFragment fragment;
	final ActionSheetDialog.ActionListener listener;

	PersonalInfoClickListener(PersonalInfoFragment v,ActionSheetDialog.ActionListener p) {
		fragment = v;
		listener = p;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showPhotoSheet(fragment.context, listener);
	}
}
