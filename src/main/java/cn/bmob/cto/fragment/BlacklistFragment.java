/*
 * Shows the user's blacklist in a pull-to-refresh list backed by the shared items list. Pull-down
 * reloads page 0 and replaces the list. Pull-up first fetches the total through
 * BlacklistCountListener, which requests the next page only if more entries remain.
 * BlacklistQueryListener fills items and updates the adapter. Row clicks open the user's home
 * screen, and the remove button goes through a confirmation dialog.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.UserBlackAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.BlacklistService;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BlacklistFragment extends RefreshListController<User> {
  
  UserBlackAdapter adapter;
  
  @Override
  public void onCreateView(LayoutInflater inflater, ViewGroup container) {
    context = inflater.getContext();
    rootView = inflater.inflate(R.layout.include_pulltorefresh, container, false);
    initListView();
    listView.getRefreshableView().setAdapter(getAdapter());
    listView.setOnItemClickListener(new BlacklistItemClickListener(this));
    // Must come after getAdapter(), which is what creates the adapter; before that call the field
    // is still null.
    adapter.setViewClickListener(Integer.valueOf(R.id.btn_remove), new BlacklistRemoveListener(this));
  }
  
  public UserBlackAdapter getAdapter() {
    // Created once over items; every later call only notifies it of changes.
    if (adapter == null) {
      adapter = new UserBlackAdapter(getActivity(), items);
    }else {
      adapter.notifyDataSetChanged();
    }
    return adapter;
  }

  @Override
  public void init() {
    
  }
  
  public void loadPage(boolean toRefresh, int toPage) {
    BlacklistService.getInstance().findBlacklist(toPage, new BlacklistQueryListener(this, toPage,
        toRefresh));
  }

  public void countUsers() {
    BlacklistService.getInstance().countBlacklist(new BlacklistCountListener(this));
  }
  
  // 下拉刷新
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
    loadPage(true, 0);

  }

  // 上拉加载更多
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
    countUsers();
  }
}
