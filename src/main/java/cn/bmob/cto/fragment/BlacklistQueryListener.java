/*
 * Receives one page of blacklisted users for BlacklistFragment. A refresh replaces items and a
 * load appends to them. It then sets the refresh modes by whether the page was full, and stops the
 * refresh.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class BlacklistQueryListener extends FindListener<User> {
  final BlacklistFragment owner;
  final int page;
  final boolean refresh;
  
  BlacklistQueryListener(BlacklistFragment owner, int page, boolean refresh) {
    this.owner = owner;
    this.page = page;
    this.refresh = refresh;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Records the requested page on the owner as soon as the query starts.
    owner.page = page;
  }

  @Override
  public void onSuccess(List<User> datas) {
    if (refresh)
      owner.items.clear();
    owner.items.addAll(datas);
    owner.adapter.notifyDataSetChanged();
    // A short page ends paging: with a pageSize of 10, receiving 7 resets the refresh mode, while
    // receiving 10 enables both directions.
    if (datas.size() < owner.pageSize) {
      owner.resetRefreshMode();
    } else {
      owner.enableBothRefresh();
    }
    owner.stopRefresh(refresh);
  }

  @Override
  public void onError(int code, String msg) {
    // Code 900 is handled as an empty result: the list is cleared and the empty view is shown.
    if (code == 900) {
      owner.items.clear();
      owner.adapter.notifyDataSetChanged();
      owner.showToast("暂无黑名单列表");
      owner.showEmptyView(1, owner.getString(R.string.no_blacklist));
    } else {
      owner.showToast("查询失败：" + msg + "(" + code + ")");
    }
    owner.stopRefresh(refresh);
  }
}
