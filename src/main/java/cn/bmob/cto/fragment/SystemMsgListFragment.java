/*
 * Shows system pushes in a paged pull-to-refresh list. Pulling down loads page 0 through
 * SystemMsgQueryListener, which replaces the items. Pulling up first asks SystemMsgCountListener
 * for the total, and it loads and appends the next page only while more rows exist. Tapping a row
 * goes to SystemMsgItemClickListener.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.PushAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.service.PushManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 系统推送
 */
public class SystemMsgListFragment extends RefreshListController<Push> {

	PushAdapter adapter;

	@Override
	public void init() {
		
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		// This screen inflates the no-selector variant of the pull-to-refresh layout.
		rootView=inflater.inflate(R.layout.include_pulltorefresh_no_selector, container, false);
		//控件
		initListView();
		listView.setAdapter(getAdapter());
		listView.setOnItemClickListener(new SystemMsgItemClickListener(this));
	}
	
	
	/**检查是否为空
	* @Title: checkEmpty
	 */
	public void checkEmpty(){
		// Shows a toast when no pushes are loaded. The list itself is left as it is.
		if (items.size()==0) {
			showToast("暂无系统推荐");
		}
	}

	public PushAdapter getAdapter() {
		if (adapter == null) {
			// The adapter wraps the items list, so the listeners only need to mutate items and
			// notify.
			adapter = new PushAdapter(getActivity(), items);
		} else {
			adapter.notifyDataSetChanged();
		}
		return adapter;
	}


	public void loadPage(final boolean refresh, final int page) {
		PushManager.getInstance().queryPushesPage(page, new SystemMsgQueryListener(this, page, refresh));
	}

	public void loadCount() {
		PushManager.getInstance().countPushes(new SystemMsgCountListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 with refresh set clears and reloads the list.
		loadPage(true, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up counts first; the next page is loaded only if the count exceeds the loaded
		// rows.
		loadCount();
	}
}
