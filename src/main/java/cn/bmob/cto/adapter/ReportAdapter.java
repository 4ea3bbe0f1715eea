/*
 * Single-choice list of report reasons built on SingleChoiceAdapter. Every row it binds gets a
 * click handler that moves the selection to that row's position and then reports the position to
 * an optional listener.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.cto.callback.ViewClickListener;

import java.util.Arrays;

/**
 * The reasons of a report, one of which is checked. A tap on a row checks it and tells the
 * listener which position was chosen.
 */
public class ReportAdapter extends SingleChoiceAdapter<String> {

	public interface OnItemClickListener extends ViewClickListener {
	}

	private OnItemClickListener itemClickListener;

	public ReportAdapter(Context context, String[] reasons) {
		// Arrays.asList returns a fixed-size list backed by the array, so reasons cannot be added
		// to it or removed from it.
		super(context, Arrays.asList(reasons), 0);
	}

	public void updateSelection(int position) {
		setSelectedPosition(position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A new listener is set on every bind, so a recycled row always reports the position it
		// now shows.
		row.setOnClickListener(new RowClickListener(position));
		return row;
	}

	private class RowClickListener implements View.OnClickListener {
		private final int position;

		RowClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The selection changes before the listener runs, so the listener already sees the new
			// choice.
			updateSelection(position);
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, position);
			}
		}
	}
}
