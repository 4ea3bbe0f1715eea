/*
 * Shows the project list under an ExpandTabView with a sort tab and a filter tab. setFilter
 * rewrites the shared orderType and filters, and loadProjects and countProjects send that pair to
 * ProjectRepository. Pull-down loads page 0 directly. Pull-up first counts and leaves the next
 * page to ProjectTabCountListener, while ProjectFindListener fills items. onCreateView must run
 * before init, because init attaches listeners to the tab views and the list that onCreateView
 * creates.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ProjectAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.view.ExpandTabView;
import cn.bmob.cto.view.FilterTabView;
import cn.bmob.cto.view.SortTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Project list with sort and filter tabs, paged through pull-to-refresh.
 */
public class ProjectFragment extends RefreshListController<Project>{

	/**
	 * getProjectAdapter creates this lazily over the shared items list, so adding to items and
	 * then notifying shows the new rows.
	 */
	ProjectAdapter projectAdapter;
	private ExpandTabView tabView;
    SortTabView sortView; // 综合排序View
    public FilterTabView filterView; // 条件查找View
    /**
     * Holds the tab pages in tab order. indexOf compares against this list by identity.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * orderType goes to the repository along with filters. It is 0 after a sort pick and 1 after a
     * filter pick.
     */
    int orderType=0;
	/**
	 * setFilter replaces this map as a whole. It starts empty and gets the default sort key during
	 * initTabs.
	 */
	Map<String,String> filters=new HashMap<String, String>();

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context=inflater.getContext();
		rootView=inflater.inflate(R.layout.fragment_project, container, false);
		initTabs();
		initListView();
		// This is the first call to getProjectAdapter, so its creating branch runs here.
		listView.getRefreshableView().setAdapter(getProjectAdapter());
	}

	/**
	 * Creates the adapter on the first call, and later calls only notify it.
	 */
	public ProjectAdapter getProjectAdapter() {
		if(projectAdapter==null){
			projectAdapter=new ProjectAdapter(getActivity(),items);
		}else{
			projectAdapter.notifyDataSetChanged();
		}
		return projectAdapter;
	}

	private void initTabs() {
		tabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		sortView = new SortTabView(getActivity());
		filterView = new FilterTabView(getActivity());
		// 添加条件选择
		tabViews.add(sortView);
		tabViews.add(filterView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("综合排序");
		mTextArray.add("条件查找");
		// tabViews order must match mTextArray, with sort as tab 0 and filter as tab 1. indexOf
		// depends on it.
		tabView.setupTabs(0, mTextArray, tabViews);
		// Tab 0 starts with the sort view's own text, and tab 1 shows a fixed label.
		tabView.setTabText(true, sortView.getShowText(), 0);
		tabView.setTabText(false, "条件查找", 1);
		// Starts on the default sort, so the first query sends orderType 0 and that sort key.
		setFilter(true, "综合排序", null);
	}

	/**设置查询的条件*/
	void setFilter(boolean isSort, String sortKey, Map<String, String> map) {
		// Sort and filter replace each other. A sort keeps only its key as both key and value, and
		// a filter copies the whole map.
		filters.clear();
		if (isSort) {
			orderType=0;
			// For example, the default pick leaves filters as {"综合排序": "综合排序"} with orderType 0.
			filters.put(sortKey, sortKey);
		} else {
			orderType=1;
			// putAll on a null map throws, so a filter pick must pass a map.
			filters.putAll(map);
		}
	}

	@Override
	public void init() {
		sortView.setOnSelectListener(new SortSelectListener(this));
		filterView.setOnSelectListener(new FilterSelectListener(this));
		listView.setOnItemClickListener(new ProjectTabItemClickListener(this));
	}

	/**刷新菜单的内容*/
	public void updateTab(boolean showText,View view,String content){
		// Closes the open popup first. A view not in tabViews leaves the tab text unchanged.
		tabView.dismissPopup();
		// indexOf matches by reference, so only the exact sortView or filterView instances give 0
		// or 1.
		int index = indexOf(view);
		if (index >= 0) {
			tabView.setTabText(showText, content, index);
		}
	}
    private int indexOf(View view) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	/**关闭点击的选择*/
	public void collapseTabs(){
        // The null check covers calls made before initTabs has run.
        if(tabView!=null){
        	tabView.dismissPopup();
		}
	}

    /**分页查询Project*/
    public void loadProjects(boolean isUpdate,int newPage){
    	// newPage and isUpdate are handed to ProjectFindListener along with the query.
    	ProjectRepository.getInstance().queryProjects(orderType,filters, newPage, new ProjectFindListener(this,newPage,isUpdate));
    }
    /**查询Project总数*/
    public void countProjects(){
    	// Uses the same orderType and filters as loadProjects, so the count matches the listed
    	// query.
    	ProjectRepository.getInstance().countProjects(orderType,filters, new ProjectTabCountListener(this));
    }

    /**下拉刷新*/
	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page 0 and replaces the items.
		loadProjects(true,0);
	}

	/**上拉加载更多*/
	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-up counts first, and ProjectTabCountListener loads the next page only if more
		// projects match than are shown.
		countProjects();
	}
}
