/*
 * Handles the sheet opened by ProjectDetailFragment's showShareDialog: the first item opens the
 * project editor for the owner or the report screen for anyone else, passing the fragment's
 * project.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.ui.my.ReportActivity;
import cn.bmob.cto.ui.project.ProjectEditActivity;

class ReportDialogListener implements ActionSheetDialog.ActionListener {
    final ProjectDetailFragment fragment;

    ReportDialogListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int index) {
        // Any other index only closes the sheet.
        if (index == 0) {
            // isOwner is set by showShareDialog just before the sheet opens.
            if (fragment.isOwner) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", fragment.project);
                fragment.launchActivity(ProjectEditActivity.class, bundle, false);//编辑项目
            } else {
                Bundle bundle = new Bundle();
                // The report screen receives type "project" with the project as "target".
                bundle.putString("type", "project");
                bundle.putSerializable("target", fragment.project);
                fragment.launchActivity(ReportActivity.class, bundle, false);//举报项目
            }
        }
        dialog.dismiss();
    }
}
