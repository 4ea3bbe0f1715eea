/*
 * Closes the update tip shown by BmobUpdateResponseListener when any of its buttons is clicked.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

class UpdateDialogDismissListener implements DialogInterface.OnClickListener {
  final BmobUpdateResponseListener owner;
  
  UpdateDialogDismissListener(BmobUpdateResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
