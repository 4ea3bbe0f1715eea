/*
 * Opens the photo action sheet when the logo row is tapped, forwarding the ActionListener that
 * ProjectPublishOneFragment received in setOnLogoClickListener.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.dialog.DialogUtils;

class ProjectInfoClickListener implements View.OnClickListener {
    final ProjectPublishOneFragment parent;
    final ActionSheetDialog.ActionListener listener;
    ProjectInfoClickListener(ProjectPublishOneFragment projectPublishOneFragment, ActionSheetDialog.ActionListener actionListener) {
        parent = projectPublishOneFragment;
        listener= actionListener;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up at click time rather than stored.
        DialogUtils.showPhotoSheet(parent.getActivity(), listener);
    }
}
