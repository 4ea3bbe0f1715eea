/*
 * List adapter whose rows are presenters: a new row gets a reflectively created presenter stored
 * as its view tag, and a recycled row gets its presenter back from that tag.
 */
package cn.bmob.cto.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class PresenterAdapter<V extends ItemView> extends BaseAdapter{
	protected V presenter;
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			try {
				presenter = getPresenterClass().newInstance();
				presenter.onCreateView(mInflater, parent);
				presenter.init();
				view = presenter.getRootView();
				view.setTag(presenter);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}else{
			presenter = (V) convertView.getTag();
			view = convertView;
		}
		// The shared presenter field holds the current row's presenter right before
		// bindData(position), so subclasses bind through it; if creation failed, null is returned
		// unbound.
		if (view != null) bindData(position);
		return view;
	}

	protected abstract Class<V> getPresenterClass();

	protected abstract void bindData(int position);
}
