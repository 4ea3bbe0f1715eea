/*
 * A two-column filter view: the left list shows the labels from Constants.SKILL_FILTER_LABELS and
 * the right list shows the config values for the chosen label. Construction inflates the layout,
 * loads one value list per label into cityNamesByProvince, then wraps provinceNames and cityNames
 * in FilterAdapters with click handlers that hold this view. The city adapter shares the cityNames
 * list, so any code that refills it must then call notifyDataSetChanged. reset brings both lists
 * back to their first row and clears showMap, which callers read through getShowMap.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.cto.Constants;
import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.R;
import cn.bmob.cto.adapter.FilterAdapter;
import cn.bmob.cto.service.ConfigService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 地区筛选-包括省和市两个筛选列表
 */
public class RegionSelectView extends LinearLayout implements RegionView {
	private android.widget.ListView provinceListView;
	private android.widget.ListView cityListView;
	private android.widget.TextView resetButton;
	private android.widget.TextView finishButton;
	FilterAdapter cityAdapter;
	FilterAdapter provinceAdapter;
	SelectListener selectListener;
	ResetListener resetListener;
	/**
	 * Value lists keyed by the label's index in provinceNames, with keys 0 to label count minus
	 * one; filled by loadData.
	 */
	SparseArray<LinkedList<String>> cityNamesByProvince = new SparseArray<LinkedList<String>>();
	List<String> provinceNames;
	/**
	 * Backing list of the right-hand adapter; it is only cleared and refilled in place after
	 * construction, so the adapter keeps seeing the same list.
	 */
	LinkedList<String> cityNames;
	/**
	 * Both indexes start at 0 and go back to 0 in reset.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	String selectedCity;
	String selectedProvince;
	/**
	 * Cleared by loadData and reset; getShowMap hands out this same map, not a copy.
	 */
	Map<String,String> showMap;
	Context context;

	/**
	 * Unlike the two-argument constructor, this one does not store context in the field or set
	 * vertical orientation; refresh reads the field only when cityAdapter is null, and
	 * initAdapters always creates it.
	 */
	public RegionSelectView(Context context) {
		super(context);
		showMap = new HashMap<String, String>();
		// A fixed-size list view over the constant array, so elements can't be added or removed.
		provinceNames = Arrays.asList(Constants.SKILL_FILTER_LABELS);
		cityNames = new LinkedList<String>();
		selectedCity = "";
		selectedProvince = "";
		initAdapters(context);
	}

	public RegionSelectView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		showMap = new HashMap<String, String>();
		provinceNames = Arrays.asList(Constants.SKILL_FILTER_LABELS);
		cityNames = new LinkedList<String>();
		selectedCity = "";
		selectedProvince = "";
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initAdapters(context);
	}

	/**
	 * Inflates view_region into this layout and binds both lists and both buttons; the list fields
	 * stay null until this runs, so it must come before any adapter is attached.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);
		provinceListView = (android.widget.ListView) findViewById(R.id.listView);
		cityListView = (android.widget.ListView) findViewById(R.id.listView2);
		resetButton = (TextView) findViewById(R.id.tv_reset);
		finishButton = (TextView) findViewById(R.id.tv_finish);
		this.resetButton.setOnClickListener(new RegionResetClickListener(this));
		finishButton.setOnClickListener(new RegionFinishClickListener(this));
	}

	/**
	 * Relies on group 0 existing in cityNamesByProvince, which holds once loadData has run with at
	 * least one label.
	 */
	final void reset(){
        showMap.clear();
        provinceIndex = 0;
        cityIndex = 0;
        cityNames.clear();
        cityNames.addAll(cityNamesByProvince.get(0));
        cityListView.smoothScrollToPosition(0);
        cityAdapter.notifyDataSetChanged();
        provinceAdapter.select(0);
        cityAdapter.select(0);
    }

	/**
	 * Builds one child list per label from the config values under that label's application
	 * mapping. cityNames is then refilled with the group at provinceIndex.
	 */
	private void loadData() {
		showMap.clear();
		for(int i = 0; i < Constants.SKILL_FILTER_LABELS.length; i ++){
			String key = provinceNames.get(i);
			LinkedList<String> values = new LinkedList<>();
			values.addAll(ConfigService.getInstance().getConfigValueList(true, CTOApplication.getInstance().getLabels().get(key)));
			cityNamesByProvince.put(i, values);
		}
		// Always the first label, whatever provinceIndex holds.
		selectedProvince = provinceNames.get(0);
		//第一次直接赋值
		if(provinceIndex < cityNamesByProvince.size()) {
			cityNames.clear();
			cityNames.addAll(cityNamesByProvince.get(provinceIndex));
		}
    }

	/**
	 * 刷新视图
	 */
	public void refresh() {
		loadData();
		// initAdapters always creates cityAdapter, so on a built view only the notify branch runs.
		if (this.cityAdapter != null) {
			this.cityAdapter.notifyDataSetChanged();
		} else {
			this.cityAdapter = new FilterAdapter(this.context,
					false, this.cityNames, getResources().getColor(R.color.color_black),
					R.color.color_white);
			this.cityListView.setAdapter(cityAdapter);
		}
	}

	/**
	 * Order matters here. Views must be inflated before adapters attach, and loadData must fill
	 * cityNames before the second adapter wraps it.
	 */
	private void initAdapters(Context context) {
		initViews(context);
    	loadData();
		provinceAdapter = new FilterAdapter(context, true, provinceNames, context.getResources().getColor(R.color.color_82), R.color.color_filter_bg);
    	// The starting row is set before the select listener is registered.
    	provinceAdapter.setSelectedIndexSilently(provinceIndex);
    	provinceListView.setAdapter(provinceAdapter);
    	provinceAdapter.setOnItemSelectedListener(new RegionProvinceSelectListener(this));
		cityAdapter = new FilterAdapter(context, false, cityNames, context.getResources().getColor(R.color.color_black), R.color.color_white);
    	cityAdapter.setSelectedIndexSilently(cityIndex);
        cityListView.setAdapter(cityAdapter);
		cityAdapter.setOnItemSelectedListener(new RegionCitySelectListener(this));
		// Guards an empty first group; selectedCity then keeps the empty string set in the
		// constructor.
		if(cityIndex < cityNames.size()) {
			selectedCity = cityNames.get(cityIndex);
		}
        // Runs last, once both adapters are attached, so setSelection has rows to move to.
        syncSelection();
    }
          
    /**
     * Moves each list to its stored index without animation; both list fields must already be
     * bound.
     */
    public void syncSelection() {
    	this.provinceListView.setSelection(provinceIndex);
		this.cityListView.setSelection(cityIndex);

    }

	public Map<String,String> getShowMap(){
		return showMap;
	}

	public void setOnSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public void setOnResetListener(ResetListener listener) {
		resetListener = listener;
	}

	public static interface SelectListener {
		/**
		 * 选择城市回调
		 *
		 * @param showMap
		 */
		public void onSelect(Map<String,String> showMap);
	}

	public static interface ResetListener {
		public void onReset();
	}

	/**
	 * Both RegionView hooks are empty here.
	 */
	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}
}
