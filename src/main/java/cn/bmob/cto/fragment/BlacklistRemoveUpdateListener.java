/*
 * Handles the result of removing a user from the blacklist and reaches the fragment through the
 * confirm listener's removeListener. Success sets the list refreshing instead of removing the row
 * locally. Failure only shows a toast.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class BlacklistRemoveUpdateListener extends UpdateListener {
  final BlacklistRemoveConfirmListener owner;

  BlacklistRemoveUpdateListener(BlacklistRemoveConfirmListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    // Success only shows a toast and calls the list view; items is not edited here.
    owner.removeListener.fragment.showToast("已成功从黑名单中移除");
    owner.removeListener.fragment.listView.setRefreshing();
  }

  @Override
  public void onFailure(int errorCode, String error) {
    // On failure the list is left unchanged, and the message and code are shown.
    owner.removeListener.fragment.showToast("黑名单移除失败" + error + "-" + errorCode);
  }
}
