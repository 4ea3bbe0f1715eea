/*
 * Handles a click in the remove confirmation dialog. It looks up the user at the stored adapter
 * position and asks ChatUserManager to remove that object id from the blacklist, with
 * BlacklistRemoveUpdateListener receiving the outcome.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.User;
import cn.bmob.im.ChatUserManager;

class BlacklistRemoveConfirmListener implements DialogInterface.OnClickListener {
  final BlacklistRemoveListener removeListener;
  final Integer position;
  
  BlacklistRemoveConfirmListener(BlacklistRemoveListener removeListener, Integer position) {
    this.removeListener = removeListener;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    User item = removeListener.fragment.items.get(position);
    ChatUserManager.getInstance(removeListener.fragment.getActivity()).removeFromBlacklist(item.getObjectId(),
        new BlacklistRemoveUpdateListener(this));
  } 
}
