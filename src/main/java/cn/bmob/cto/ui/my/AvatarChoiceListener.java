/*
 * Handles the avatar action sheet: index 0 launches the camera, index 1 opens the gallery picker,
 * and any other index only closes the sheet.
 */
package cn.bmob.cto.ui.my;

import android.content.DialogInterface;

import cn.bmob.cto.dialog.ActionSheetDialog;

class AvatarChoiceListener implements ActionSheetDialog.ActionListener{
	
	final MyAvatarFragment avatarFragment;
	
	AvatarChoiceListener(MyAvatarFragment fragment){
		this.avatarFragment = fragment;
	}

	@Override
	public void onAction(DialogInterface dialog, int which) {
		if(which==0){//拍照
			// Stored so that onActivityResult can find the photo file when the camera returns.
			avatarFragment.cameraFilePath = avatarFragment.takePhoto();
		}else if(which==1){//本地相册
			avatarFragment.pickImage();
		}													
		dialog.dismiss();	
	}
}
