/*
 * Receives one page of ProjectListFragment's project query, carrying the page number and refresh
 * flag fixed when loadPage created it. It writes page back to the fragment on start, updates items
 * and the adapter, and sets the refresh mode from the page size. It always stops the refresh with
 * the same flag.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * Same paging flow as BlacklistQueryListener, for ProjectListFragment. Code 900 shows no toast
 * here.
 */
class ProjectListQueryListener extends FindListener<Project> {
  final ProjectListFragment owner;
 
  final int page;
  final boolean refresh;
  
  ProjectListQueryListener(ProjectListFragment owner, int page, boolean refresh) {
    this.owner = owner;
    this.page = page;
    this.refresh = refresh;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Page is set when the request starts, so a failed request still leaves the fragment on this
    // page.
    owner.page = page;
  }

  @Override
  public void onSuccess(List<Project> list) {
    // A refresh replaces the list, while loading more appends to it.
    if (refresh) {
      // Clearing before addAll keeps a refresh from doubling the rows.
      owner.items.clear();
    }
    owner.items.addAll(list);
    owner.adapter.notifyDataSetChanged();
    // A short page ends paging. For example, pageSize 10 and 4 results resets the refresh mode.
    if (list.size() < owner.pageSize) {
      owner.resetRefreshMode();
    } else {
      // A full page may have more rows behind it, so both pull directions stay enabled.
      owner.enableBothRefresh();
    }
    owner.stopRefresh(refresh);
  }

  @Override
  public void onError(int code, String error) {
    // On code 900 the list is emptied and showEmptyView(2, ...) takes the place of the toast that
    // other codes get.
    if (code == 900) {
      owner.items.clear();
      owner.adapter.notifyDataSetChanged();
      // "focus" picks the focus message and any other source picks the publish one. A null source
      // throws here.
      if (owner.source.equals("focus")) {
        owner.showEmptyView(2, owner.getString(R.string.no_focus_project));
      } else {
        owner.showEmptyView(2, owner.getString(R.string.no_publish_project));
      }
    } else {
      owner.showToast("查询失败：" + error + "(" + code + ")");
    }
    // Refresh is stopped on both the success and error paths.
    owner.stopRefresh(refresh);
  }
}
