/*
 * Handles the logout confirmation dialog for MyFragment: on confirmation it saves the username
 * locally, logs out and refreshes the view, and in every case it then reports the stored name and
 * closes the dialog.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.service.UserService;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final MyFragment fragment;

    LogoutClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 1 performs the logout; any other value skips straight to the message and
        // dismiss below.
        if (which == 1) {
            fragment.onMessage("name:" + fragment.getCurrentUser().getUsername());
            // The name is read and stored before logout runs on the next line.
            CTOApplication.getInstance().setUser(fragment.getCurrentUser().getUsername());//存入本地持久层
            UserService.getInstance().logout();
            fragment.updateLoginState();
        }
        fragment.onMessage("pref存储的name:" + CTOApplication.getInstance().getUserName());
        dialog.dismiss();
    }
}
