/*
 * Handles the blacklist count fetched on pull-up. If more entries exist than are loaded, it bumps
 * the owner's page and appends that page; otherwise it resets the refresh mode.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class BlacklistCountListener extends CountListener {
  final BlacklistFragment owner;
  
  BlacklistCountListener(BlacklistFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(int count) {
    if (count > owner.items.size()) {
      owner.page++;
      owner.loadPage(false, owner.page);
    } else {
      owner.resetRefreshMode();
    }
  }

  @Override
  public void onFailure(int code, String msg) {
    owner.stopRefresh(false);
  }
}
