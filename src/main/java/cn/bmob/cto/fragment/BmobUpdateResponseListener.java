/*
 * Receives the result of an update check for SettingsFragment. It hides the loading dialog and
 * reports the code through onMessage. For any non-zero code it also shows an update tip dialog.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.BmobUpdateListener;
import cn.bmob.v3.update.UpdateResponse;

class BmobUpdateResponseListener implements BmobUpdateListener {
  final SettingsFragment owner;
  
  BmobUpdateResponseListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onUpdateReturned(int code, UpdateResponse response) {
    DialogUtils.dismissLoading();
    owner.onMessage("onUpdateReturned :" + code);
    if (code != 0) {
      try {
        DialogUtils.showUpdateTip(owner.context, new UpdateDialogDismissListener(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
