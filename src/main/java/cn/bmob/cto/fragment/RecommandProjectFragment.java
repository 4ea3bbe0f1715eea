/*
 * Lists projects recommended for a user, filtered by that user's city, skill and expert area taken
 * from the intent bundle. Pulling down reloads page 0 through ProjectQueryListener. Pulling up
 * asks ProjectCountListener for the total, and it loads the next page only while more rows remain.
 * The shared params map, items list and page field connect the fragment to these listeners.
 */
package cn.bmob.cto.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ProjectAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.db.TempRecommandUser;
import cn.bmob.cto.service.ProjectRepository;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class RecommandProjectFragment extends RefreshListController<Project> {

	ProjectAdapter adapter;
	/**
	 * Filled by loadParams and reused unchanged by every page and count query.
	 */
	Map<String, String> params = new HashMap<String, String>();

	@Override
	public void init() {
		listView.setOnItemClickListener(new ProjectRecommandItemClickListener(this));
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView=inflater.inflate(R.layout.include_pulltorefresh, container, false);
		loadParams();
		// 控件
		initListView();
		// The adapter is attached only after initListView has assigned listView.
		listView.getRefreshableView().setAdapter(getAdapter());
	}

	public void loadParams() {
		// The user's fields are copied into the query keys region, skillDirection and
		// recommandscopes. With no user in the bundle, only a log line is written and the map
		// stays empty.
		TempRecommandUser tempUser = (TempRecommandUser) getIntentBundle().getSerializable("user");
		if (tempUser != null) {
			Log.i("devlog", "getBundleValue :" + tempUser.city + "--" + tempUser.expertArea + "--" + tempUser.skill);
			params.put("region", tempUser.city);
			params.put("skillDirection", String.valueOf(tempUser.skill));
			params.put("recommandscopes", tempUser.expertArea);
		} else {
			Log.i("devlog", "getBundleValue 为空");
		}
	}

	public ProjectAdapter getAdapter() {
		if (adapter == null) {
			adapter = new ProjectAdapter(getActivity(), items);
		} else {
			adapter.notifyDataSetChanged();
		}
		return adapter;
	}

	public void loadPage(final boolean refresh, final int page) {
		// ProjectQueryListener records this page when the query starts and merges the results into
		// items.
		ProjectRepository.getInstance().queryProjects(2, params, page, new ProjectQueryListener(this, page, refresh));
	}


	public void loadCount() {
		ProjectRepository.getInstance().countProjects(2, params, new ProjectCountListener(this));
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 with refresh set replaces the list.
		loadPage(true,0);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up counts first; the next page is loaded only if the count exceeds the loaded
		// rows.
		loadCount();
	}
}
