/*
 * Builds one ListView over the four sort keys, with FilterAdapter reporting taps back to this
 * view. showText starts at the first key and follows every tap; getShowText reads it for the tab's
 * label.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Content of a sort tab: the list of sort orders. The one picked becomes the tab's text and goes to
 * the listener; the services know these four keys.
 */
public class SortTabView extends LinearLayout implements FilterAdapter.FilterItemListener {

	/**
	 * The adapter is given this same list, so a tap's position indexes sortKeys directly.
	 */
	private final List<String> sortKeys = new ArrayList<String>(Arrays.asList("综合排序", "热门排序", "推荐排序", "最新排序"));
	private String showText = sortKeys.get(0);
	private OnSortSelectListener selectListener;

	public interface OnSortSelectListener {
		void onSelect(String sortKey);
	}

	public SortTabView(Context context) {
		super(context);
		ListView listView = new ListView(context);
		FilterAdapter adapter = new FilterAdapter(context, false, sortKeys, getResources().getColor(R.color.color_black),
				R.color.color_white);
		// Marks index 0 as chosen in the adapter, the same key showText starts with.
		adapter.setSelectedIndexSilently(0);
		adapter.setOnItemSelectedListener(this);
		listView.setAdapter(adapter);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSortSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public void onItemSelected(View v, int position) {
		// Positions run 0 to 3 over sortKeys; for example, position 2 gives 推荐排序.
		showText = sortKeys.get(position);
		if (selectListener != null) {
			selectListener.onSelect(showText);
		}
	}
}
