/*
 * Reads "from" and "user" from the intent bundle in onCreateView and uses them for every query
 * through ProjectRepository. loadPage sends a page query, and ProjectListQueryListener answers it
 * by updating items and page. Pull-up sends a count, and ProjectListCountListener may call
 * loadPage for the next page. Deletes go through deleteProject and ProjectDeleteResultListener,
 * which refreshes the list.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ProjectAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.ProjectRepository;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 关注或发布的项目列表
 * The projects that the extra "user" follows ("from" = "focus") or has published ("publish"),
 * paged through pull-to-refresh. A row opens the project; on one's own published list a long press
 * deletes the project.
 */
public class ProjectListFragment extends RefreshListController<Project> {

	/** "focus" or "publish". */
	String source;
	User user;
	ProjectAdapter adapter;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.include_pulltorefresh, container, false);
		source = getIntentBundle().getString("from");
		user = (User) getIntentBundle().getSerializable("user");
		initListView();
		// The adapter shares the items list, so the listeners change items and then notify the
		// adapter.
		adapter = new ProjectAdapter(getActivity(), items);
		listView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void init() {
		listView.setOnItemClickListener(new ProjectItemClickListener(this));
		User me = getCurrentUser();
		// me is checked for null first, so a logged-out viewer gets no long-press. The owner check
		// compares objectIds, and a null user extra would throw here.
		if ("publish".equals(source) && me != null && me.getObjectId().equals(user.getObjectId())) {
			listView.getRefreshableView().setOnItemLongClickListener(new ProjectLongClickListener(this));
		}
	}

	/**
	 * With refresh set, the listener replaces the items by page toPage; otherwise it appends them.
	 */
	public void loadPage(boolean refresh, int toPage) {
		ProjectRepository.getInstance().queryUserProjectsByType(source, toPage, user, new ProjectListQueryListener(this, toPage, refresh));
	}

	public void deleteProject(Project project) {
		ProjectRepository.getInstance().deleteProject(project, new ProjectDeleteResultListener(this));
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down asks for page 0 with refresh set, which replaces the items.
		loadPage(true, 0);
	}

	// 上拉加载更多：先统计总数，ProjectListCountListener 决定是否加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		ProjectRepository.getInstance().countUserProjectsByType(source, user, new ProjectListCountListener(this));
	}
}
