/*
 * Loads people into a paged pull-to-refresh list, choosing the UserService call by "from".
 * onCreateView reads from, user and project from the bundle once. loadPage sends "visited" to
 * listVisitors with VisitedFindListener, and every other value to listByType with
 * UserListLoadListener. A pull-down asks for page 0 with refresh set to true. A pull-up goes
 * through a count call with PageCountListener instead of loading directly.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.TechniqueAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.Visited;
import cn.bmob.cto.service.UserService;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of people: whom a user follows ("focus"), their fans ("fans"), their visitors
 * ("visited", which marks the visits read) or a project's followers ("project"), as "from" says.
 */
public class VisitorListFragment extends RefreshListController<User> {

	TechniqueAdapter adapter;
	/** The visit records of the "visited" list, in the order of items. */
	List<Visited> visitors = new ArrayList<Visited>();
	String from;
	User user;
	Project project;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.include_pulltorefresh, container, false);
		from = getIntentBundle().getString("from");
		user = (User) getIntentBundle().getSerializable("user");
		project = (Project) getIntentBundle().getSerializable("project");
		// The adapter wraps items before initListView runs, and is attached to the inner list
		// after it.
		adapter = new TechniqueAdapter(getActivity(), items);
		initListView();
		listView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void init() {
		listView.setOnItemClickListener(new VisitorItemClickListener(this));
	}

	public void loadPage(boolean refresh, int page) {
		// The page is stored before the request is made.
		this.page = page;
		// equals is called on from, so the bundle must carry a from. user and project may be null
		// here and are passed on as they are.
		if (from.equals("visited")) {
			UserService.getInstance().listVisitors(page, user, new VisitedFindListener(this, refresh));
		} else {
			UserService.getInstance().listByType(from, page, user, project, new UserListLoadListener(this, page, refresh));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refresh set to true with page 0 restarts from the first page.
		loadPage(true, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Counts first; the count listener loads the next page only when more are left.
		if (from.equals("visited")) {
			UserService.getInstance().countVisitors(user, new PageCountListener(this));
		} else {
			UserService.getInstance().countByType(from, user, project, new PageCountListener(this));
		}
	}
}
