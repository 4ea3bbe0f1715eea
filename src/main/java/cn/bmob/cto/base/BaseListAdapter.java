/*
 * Base for list adapters that hold a list of items and build rows in createView. getView wraps
 * createView: once a row is built, every registered per-id listener is bound to the matching view
 * in that row and receives the row, the clicked view, the position and the item. Each mutator
 * replaces or changes the backing list and then calls notifyDataSetChanged, so the list redraws.
 */
package cn.bmob.cto.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: subclasses build each row in createView. Clicks on views of a
 * row can be handed to a ViewClickListener registered for the view's id.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	/** The list given to the adapter, not a copy: changes made by the caller show on notify. */
	protected List<T> items;
	/**
	 * Keyed by view id; registering the same id again replaces its listener.
	 */
	private final SparseArray<ViewClickListener> viewClickListeners = new SparseArray<ViewClickListener>();

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount never meets null.
		this.items = items != null ? items : new ArrayList<T>();
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items != null ? items : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// The position must be in range, or the list throws; later items move down by one.
		items.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay stable across inserts or removals.
		return position;
	}

	/**
	 * Clicks on the view with this id, in any row, go to the listener.
	 */
	public void setViewClickListener(Integer viewId, ViewClickListener listener) {
		// viewId is unboxed for SparseArray.put, so it must not be null. The listener applies to
		// rows bound after this call.
		viewClickListeners.put(viewId, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = createView(position, convertView, parent);
		// Listeners are set again on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		for (int i = 0; i < viewClickListeners.size(); i++) {
			View target = row.findViewById(viewClickListeners.keyAt(i));
			if (target != null) {
				target.setOnClickListener(new RowViewClickListener(row, position, viewClickListeners.valueAt(i)));
			}
		}
		return row;
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);

	/**
	 * A click on a view of a row: the row, the view clicked, the row's position and its item.
	 */
	public interface ViewClickListener {
		void onViewClick(View rowView, View clickedView, Integer position, Object item);
	}

	private class RowViewClickListener implements View.OnClickListener {
		private final View row;
		private final int position;
		private final ViewClickListener listener;

		RowViewClickListener(View row, int position, ViewClickListener listener) {
			this.row = row;
			this.position = position;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// The list may have shrunk since the row was bound, and the item is then passed as
			// null instead of throwing. With 3 items and a row bound at position 2, a click after
			// removeItem(0) gets position 2 and a null item.
			listener.onViewClick(row, v, position, position < getCount() ? getItem(position) : null);
		}
	}
}
