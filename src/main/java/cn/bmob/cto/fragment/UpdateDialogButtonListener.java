/*
 * Listens to the update dialog's buttons. Only button id 6 reacts, with a download toast, and
 * other ids are ignored.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.BmobDialogButtonListener;

class UpdateDialogButtonListener implements BmobDialogButtonListener {
  final SettingsFragment owner;
  
  UpdateDialogButtonListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(int buttonId) {
    if (buttonId == 6) {
      owner.showToast("应用下载中....");
    }
  }
}
