/*
 * Part of the multiple-model stand-in (see github/chenupt/a/a_2.java): a list adapter whose rows
 * are the item views of its entries, reused by view type.
 */
package github.chenupt.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class i extends BaseAdapter {

	private final Context context;
	private final j manager;
	private final List<f<?>> entries = new ArrayList<f<?>>();

	public i(Context context, j manager) {
		this.context = context;
		this.manager = manager;
	}

	/** Replaces the entries; notifyDataSetChanged() shows them. */
	@SuppressWarnings("rawtypes")
	public void a(List<f> list) {
		entries.clear();
		for (f entry : list) {
			entries.add(entry);
		}
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position).content;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, manager.viewClasses.size());
	}

	@Override
	public int getItemViewType(int position) {
		return manager.viewType(entries.get(position));
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public View getView(int position, View convertView, ViewGroup parent) {
		f entry = entries.get(position);
		a_2 view = convertView != null && convertView.getClass() == entry.viewClass
				? (a_2) convertView : manager.createView(context, entry);
		view.c = entry;
		view.a();
		return view;
	}
}
