/*
 * Lists users who match a project the user is looking for people for. The search conditions come
 * from the project in the intent bundle. Pulling down reloads page 0 through
 * RecommandPeopleQueryListener. Pulling up first asks RecommandPeopleCountListener for the total
 * and loads the next page only if more rows exist. Both listeners mutate the shared items list and
 * notify the adapter that wraps it.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.TechniqueAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.db.TempRecommandProject;
import cn.bmob.cto.service.UserSearchService;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class RecommandPeopleFragment extends RefreshListController<User> {

	TechniqueAdapter adapter;
	/**
	 * Built once in onCreateView and reused for every page and count query, so pages and counts
	 * use the same conditions.
	 */
	Map<String, String> params = new HashMap<String, String>();

	@Override
	public void init() {
		// Tapping a user opens that user's home page through UserItemClickListener.
		listView.setOnItemClickListener(new UserItemClickListener(this));
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView=inflater.inflate(R.layout.include_pulltorefresh, container, false);
		// The parameters are loaded before any query can run, because the first refresh reads
		// them.
		loadParams();
		// 控件
		initListView();
		listView.getRefreshableView().setAdapter(getAdapter());
	}

	private void loadParams() {
		TempRecommandProject tempProject = (TempRecommandProject) getIntentBundle().getSerializable("project");
		// With no project in the bundle, the map stays empty and the queries run without these
		// conditions.
		if (tempProject != null) {
			params.put("region", tempProject.region);// 查询条件
			params.put("scopes", String.valueOf(tempProject.scopes));
			params.put("skills", tempProject.skills);
		}
	}

	public TechniqueAdapter getAdapter() {
		if (adapter == null) {
			// The adapter wraps the items list itself, so changes made by the listeners show up
			// after a notify.
			adapter = new TechniqueAdapter(getActivity(), items);
		} else {
			adapter.notifyDataSetChanged();
		}
		return adapter;
	}


	/**
	 * The page number given here is the one the listener records on start.
	 */
	public void loadPage(final boolean refresh, final int page) {
		UserSearchService.getInstance().searchUsers(2, params, page, new RecommandPeopleQueryListener(this, page, refresh));
	}

	public void loadCount() {
		UserSearchService.getInstance().countUsers(2, params, new RecommandPeopleCountListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 with refresh set replaces the whole list.
		loadPage(true, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up only counts the matches first; the count listener decides whether a next page
		// is loaded.
		loadCount();
	}
}
