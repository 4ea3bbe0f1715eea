package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.BmobDialogButtonListener;
import cn.bmob.v3.update.BmobUpdateAgent;

class UpdateDialogButtonListener implements BmobDialogButtonListener {
  final SettingsFragment owner;
  
  UpdateDialogButtonListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(int buttonId) {
    // Only button id 6 gives feedback. Other ids are ignored.
    if (buttonId == BmobUpdateAgent.BUTTON_UPDATE) {
      owner.showToast("应用下载中....");
    }
  }
}
