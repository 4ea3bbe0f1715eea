/*
 * Does for the ID photo what the business card handler does for the card. The dialog argument is
 * unused and not dismissed here, and the two handlers rely on distinct picker request codes to
 * route their results.
 */
package cn.bmob.cto.ui.my;

import android.content.DialogInterface;

import cn.bmob.cto.crop.ImageCropper;
import cn.bmob.cto.dialog.ActionSheetDialog;

class IdentyIdPhotoDialogListener implements ActionSheetDialog.ActionListener {
	
	final IdentyVerifySettingListener listener;
	
	IdentyIdPhotoDialogListener(IdentyVerifySettingListener listener){
		this.listener = listener;
	}

	@Override
	public void onAction(DialogInterface dialog, int which) {
		// Option 0 calls captureIdPhoto and option 1 picks an image with request code 5. Other
		// options do nothing.
		if (which == 0) {
			listener.activity.captureIdPhoto();
		} else if (which == 1) {
			ImageCropper.pickImage(listener.activity, 5);
		}
	}

}
