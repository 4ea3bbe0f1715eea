/*
 * Handles the business card action sheet through the activity held by the identity settings
 * listener, either by camera or by the image picker. Indexes other than 0 and 1 do nothing, and
 * the dialog is not dismissed here.
 */
package cn.bmob.cto.ui.my;

import android.content.DialogInterface;

import cn.bmob.cto.crop.ImageCropper;
import cn.bmob.cto.dialog.ActionSheetDialog;

class IdentyBusinessCardDialogListener implements ActionSheetDialog.ActionListener {

	final IdentyVerifySettingListener listener;
	
	IdentyBusinessCardDialogListener(IdentyVerifySettingListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onAction(DialogInterface dialog, int which) {
		// Option 0 calls captureBusinessCardPhoto and option 1 picks an image with request code 8,
		// which differs from the 5 used for row 2.
		if (which == 0) {
			listener.activity.captureBusinessCardPhoto();
		} else if (which == 1) {
			ImageCropper.pickImage(listener.activity, 8);
		}
	}
}
