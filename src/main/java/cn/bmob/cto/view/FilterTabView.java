/*
 * Sets up a two-list filter panel: the left list holds the fixed group labels and the right list
 * shows the values of the selected group. Each group's values are loaded from ConfigService once,
 * when the view is built. The listener classes work on the package fields directly. Picks stay in
 * selectedMap across group switches until reset clears it.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.R;
import cn.bmob.cto.adapter.FilterAdapter;
import cn.bmob.cto.service.ConfigService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目条件筛选：左边是条件组，右边是该组的可选值
 * The project filter of the project tab. Each group label maps through CTOApplication.getLabels()
 * to a project column and config type; a pick puts column → value into selectedMap, which the
 * finish button hands to the listener.
 */
public class FilterTabView extends LinearLayout {

	/** Group labels, in the order shown. */
	private static final String[] GROUP_LABELS = { "所在地区", "领域", "项目阶段", "项目融资", "团队规模", "项目需求" };

	OnFilterSelectListener selectListener;
	/** Column → picked value; a value containing 全部 sets no condition. */
	Map<String, String> selectedMap = new HashMap<String, String>();
	/**
	 * A fixed-size list backed by GROUP_LABELS, so adding or removing throws.
	 */
	List<String> groupNames = Arrays.asList(GROUP_LABELS);
	/** The config values of each group, "全部" first, in groupNames order. */
	List<List<String>> childItems = new ArrayList<List<String>>();
	/** Backing list of itemAdapter, refilled in place with the current group's values. */
	List<String> currentItems = new ArrayList<String>();
	/**
	 * currentGroup is the label whose values are shown; reset returns it to the first group and
	 * sets currentItem to null.
	 */
	String currentGroup;
	String currentItem;
	FilterAdapter groupAdapter;
	FilterAdapter itemAdapter;

	public FilterTabView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		for (String label : groupNames) {
			// Loaded once, so later config changes don't reach a view that already exists;
			// childItems.get(i) belongs to groupNames.get(i).
			childItems.add(ConfigService.getInstance().getConfigValueList(true, CTOApplication.getInstance().getLabels().get(label)));
		}
		currentGroup = groupNames.get(0);
		// Copied rather than aliased: currentItems is later cleared and refilled, which would
		// otherwise empty the group's own list in childItems.
		currentItems.addAll(childItems.get(0));

		groupAdapter = new FilterAdapter(context, true, groupNames, getResources().getColor(R.color.color_82), R.color.color_filter_bg);
		groupAdapter.setSelectedIndexSilently(0);
		groupAdapter.setOnItemSelectedListener(new FirstLevelSelectListener(this));
		((ListView) findViewById(R.id.listView)).setAdapter(groupAdapter);

		itemAdapter = new FilterAdapter(context, false, currentItems, getResources().getColor(R.color.color_black), R.color.color_white);
		itemAdapter.setOnItemSelectedListener(new SecondLevelSelectListener(this));
		((ListView) findViewById(R.id.listView2)).setAdapter(itemAdapter);

		findViewById(R.id.tv_reset).setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.tv_finish).setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Clears every pick and shows the first group again.
	 */
	public void reset() {
		// The same map object is cleared rather than replaced, so the item adapter given it and
		// anything else holding it see the empty state.
		selectedMap.clear();
		currentGroup = groupNames.get(0);
		currentItem = null;
		// Cleared and refilled in place because itemAdapter holds this list.
		currentItems.clear();
		currentItems.addAll(childItems.get(0));
		groupAdapter.select(0);
		itemAdapter.setSelectedMap(selectedMap);
	}

	public void setOnSelectListener(OnFilterSelectListener listener) {
		selectListener = listener;
	}

	public interface OnFilterSelectListener {
		void onSelect(Map<String, String> selectedMap);
	}
}
