/*
 * Runs the technique screen: a paged, pull-to-refresh list of users with an ad banner, a network
 * tip and two tabs for sort and filter. The tabs set queryMode and queryParams through
 * setQueryParams, and every load sends those two values to UserSearchService, either as a direct
 * page request or as a count first for the next page. The result listeners then write back into
 * items, page and the adapter. Banner data lives in activities, which BannerFindListener keeps in
 * the same order as the images shown.
 */
package cn.bmob.cto.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.TechniqueAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.bean.Activity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.ActivityService;
import cn.bmob.cto.service.UserSearchService;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.view.CustomCycleView;
import cn.bmob.cto.view.ExpandTabView;
import cn.bmob.cto.view.RegionSelectView;
import cn.bmob.cto.view.SortTabView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechniqueFragment extends RefreshListController<User> {

    /**
     * Created lazily by getTechniqueAdapter over the shared items list.
     */
    TechniqueAdapter techniqueAdapter;
    private ExpandTabView expandTabView;
    SortTabView sortView;
    public RegionSelectView filterView;
    /**
     * Holds the tab contents in tab order; indexOfTab matches by identity, so position 0 is the
     * sort view and 1 is the filter view.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    public LinearLayout networkTipLayout;

    public FrameLayout bannerContainer;
    public ImageView bannerDeleteButton;
    public CustomCycleView bannerView;
    List<Activity> activities = new ArrayList<Activity>();
    /**
     * Built once with the fragment and handed to the banner view on every successful banner load.
     */
    CustomCycleView.OnCycleItemClickListener bannerListener = new BannerItemClickListener(this);


    // 0：综合排序，1：条件查找
    int queryMode = 0;
    /**
     * Cleared and refilled by setQueryParams; in sort mode it holds a single entry whose key and
     * value are both the sort label.
     */
    Map<String, String> queryParams = new HashMap<String, String>();

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_technique, container, false);
        // The default query is sort mode keyed by the default sort label, set before any load can
        // be triggered.
        setQueryParams(true, "综合排序", null);
        initListView();
        listView.getRefreshableView().setAdapter(getTechniqueAdapter());
        initViews();


        // The tip is shown only when DensityUtils reports no network at creation time.
        if (!DensityUtils.isNetworkAvailable(getActivity())) {
            networkTipLayout.setVisibility(View.VISIBLE);
        } else {
            networkTipLayout.setVisibility(View.GONE);
        }
        listView.setRefreshing();
    }


    // 初始化所有View
    private void initViews() {
        // 设置网络提示
        initNetworkTip(rootView);
        // 设置广告栏
        initBanner(rootView);
        // 设置Tab标签
        initTabs(rootView);
    }

    // 初始化网络提示布局
    private void initNetworkTip(View rootView) {
        networkTipLayout = (LinearLayout) rootView.findViewById(R.id.ll_set_network);
        networkTipLayout.setOnClickListener(new NetworkSettingClickListener(this));
    }

    // 初始化广告栏
    private void initBanner(View rootView) {
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.frame);
        bannerDeleteButton = (ImageView) rootView.findViewById(R.id.iv_delete);
        bannerView = (CustomCycleView) rootView.findViewById(R.id.ad_view);
        bannerDeleteButton.setOnClickListener(new BannerDeleteClickListener(this));
        // Banners are fetched as soon as their views are found, independently of the user list.
        loadBanners();
    }

    public void loadBanners() {
        ActivityService.getInstance().queryActivities(
                new BannerFindListener(this));
    }

    public TechniqueAdapter getTechniqueAdapter() {
        // The first call creates the adapter on items, and later calls also notify it, so callers
        // always get a refreshed adapter.
        if (techniqueAdapter == null) {
            techniqueAdapter = new TechniqueAdapter(getActivity(), items);
        } else {
            techniqueAdapter.notifyDataSetChanged();
        }
        return techniqueAdapter;
    }


    private void initTabs(View rootView) {
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        sortView = new SortTabView(getActivity());
        filterView = new RegionSelectView(getActivity());

        tabViews.add(sortView);
        tabViews.add(filterView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("综合排序");
        mTextArray.add("条件查找");

        // SM-N9008 机型使用较大的宽度
        int mWidth = Build.MODEL.equals("SM-N9008") ? 190 : 130;
        expandTabView.setupTabs(mWidth, mTextArray, tabViews);
        // Tab 0 starts highlighted with the sort view's label, and tab 1 starts plain with the
        // default filter label.
        expandTabView.setTabText(true, sortView.getShowText(), 0);
        expandTabView.setTabText(false, "条件查找", 1);
    }

    public void resetFilter() {
        filterView.refresh();
    }


    /**
     * Example: (true, "综合排序", null) gives mode 0 and one entry, while (false, any key, filters)
     * gives mode 1 and copies filters, which must then be non-null for putAll.
     */
    void setQueryParams(boolean selectSort, String sortKey, Map<String, String> filters) {
        queryParams.clear();
        if (selectSort) {
            queryMode = 0;
            queryParams.put(sortKey, sortKey);
        } else {
            queryMode = 1;
            queryParams.putAll(filters);
        }
    }


    @Override
    public void init() {
        sortView.setOnSelectListener(new TechniqueSortSelectListener(this));
        filterView.setOnResetListener(new FilterResetListener(this));
        filterView.setOnSelectListener(new TechniqueFilterSelectListener(this));
        listView.setOnItemClickListener(new TechniqueItemClickListener(this));
    }

    public void applyTabFilter(boolean highlight, View tabView, String selectText) {
        // The popup is closed even when the tab view is not found; the label changes only for a
        // found tab.
        expandTabView.dismissPopup();
        int position = indexOfTab(tabView);
        if (position >= 0) {
            expandTabView.setTabText(highlight, selectText, position);
        }
    }

    private int indexOfTab(View tabView) {

        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == tabView) {
                return i;
            }
        }
        return -1;
    }

    public void closeTabs() {
        // The tabs exist only after onCreateView, so a call before that does nothing.
        if (expandTabView != null) {
            expandTabView.dismissPopup();
        }
    }

    /**
     * clearData becomes TechniqueFindListener's refresh flag, and the page number is recorded on
     * the fragment when the request starts.
     */
    public void loadPage(boolean clearData, int pageNumber) {
        UserSearchService.getInstance().searchUsers(
                queryMode,
                queryParams,
                pageNumber,
                new TechniqueFindListener(this, pageNumber, clearData));
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Counts first, so that TechniqueCountListener can decide whether another page exists
        // before one is requested.
        UserSearchService.getInstance().countUsers(
                queryMode,
                queryParams,
                new TechniqueCountListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新时重新加载第一页
        loadPage(true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }
}
