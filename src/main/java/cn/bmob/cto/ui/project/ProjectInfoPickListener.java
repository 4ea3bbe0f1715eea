/*
 * Handles the photo source choice for the edit fragment. Option 0 starts the camera, which writes
 * into a new timestamped file, option 1 hands off to the owner's image picker, and the dialog
 * closes whatever the choice.
 */
package cn.bmob.cto.ui.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bmob.cto.Constants;
import cn.bmob.cto.dialog.ActionSheetDialog;

class ProjectInfoPickListener implements ActionSheetDialog.ActionListener{
    final ProjectDetailEditFragment owner;

    ProjectInfoPickListener(ProjectDetailEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(DialogInterface dialog, int which){
        if (which == 0) {
            File dir = new File(Constants.AVATAR_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is built from the time down to the second, so two captures in the same
            // second get the same file name.
            String name = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
            File photoFile = new File(dir, name);
            // The camera writes to this file instead of returning the image, so the owner keeps
            // the path to find the photo when the request-10 result arrives.
            owner.cameraFilePath = photoFile.getAbsolutePath();
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            owner.startActivityForResult(intent, 10);
        } else if (which == 1) {
            owner.pickImage();
        }
        dialog.dismiss();
    }
}
