/*
 * Stand-in for the SettingView library (com.dtr.settingview, not served by any registry): a
 * vertical group of setting rows. setAdapter lays out one row per item (icon, title, message,
 * arrow, with their colours) and a click on a row reports its position to the listener.
 */
package com.dtr.settingview.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dtr.settingview.lib.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class SettingView extends LinearLayout {

	/** Told the position of the row that was clicked. */
	public interface a_2 {
		void a(int position);
	}

	private final List<com.dtr.settingview.lib.item.a_2> rows = new ArrayList<com.dtr.settingview.lib.item.a_2>();
	private a_2 listener;

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Lays out the rows now; the list itself is not kept. */
	public void setAdapter(List<b_2> items) {
		removeAllViews();
		rows.clear();
		for (int i = 0; i < items.size(); i++) {
			final int position = i;
			com.dtr.settingview.lib.item.a_2 row = items.get(i).view;
			row.bind(items.get(i).data);
			if (row.getParent() != null) {
				((ViewGroup) row.getParent()).removeView(row);
			}
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFE0E0E0));
			background.addState(new int[0], new ColorDrawable(Color.WHITE));
			row.setBackground(background);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.a(position);
					}
				}
			});
			if (i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(0xFFE5E5E5);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
				params.leftMargin = row.dp(16);
				addView(divider, params);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rows.add(row);
		}
	}

	public void setOnSettingViewItemClickListener(a_2 listener) {
		this.listener = listener;
	}

	/** The row at index. */
	public View a(int index) {
		return rows.get(index);
	}

	/** Colours the message of the row at index. */
	public void a(int color, int index) {
		rows.get(index).getmSubTitle().setTextColor(color);
	}

	/** Sets the message of the row at index. */
	public void b(String message, int index) {
		rows.get(index).getmSubTitle().setText(message);
	}

	/** Shows a mark (such as "new") on the row at index; null removes it. */
	public void b(Drawable badge, int index) {
		rows.get(index).setBadge(badge);
	}
}
