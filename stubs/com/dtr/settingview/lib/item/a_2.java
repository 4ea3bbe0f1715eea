/*
 * Part of the SettingView stand-in (see com/dtr/settingview/lib/SettingView.java): the plain row,
 * icon | title | message (to the end, one line) | arrow. A mark goes before the message.
 */
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends LinearLayout {

	protected final ImageView mIcon;
	protected final TextView mTitle;
	protected final TextView mSubTitle;
	protected final ImageView mArrow;

	public a_2(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight(dp(48));
		setPadding(dp(16), dp(8), dp(16), dp(8));
		mIcon = new ImageView(context);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.rightMargin = dp(12);
		addView(mIcon, iconParams);
		mTitle = new TextView(context);
		mTitle.setTextSize(16);
		addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mSubTitle = new TextView(context);
		mSubTitle.setTextSize(14);
		mSubTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		mSubTitle.setSingleLine(true);
		mSubTitle.setEllipsize(TextUtils.TruncateAt.END);
		mSubTitle.setCompoundDrawablePadding(dp(4));
		LayoutParams messageParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		messageParams.leftMargin = dp(12);
		addView(mSubTitle, messageParams);
		mArrow = new ImageView(context);
		LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.leftMargin = dp(8);
		addView(mArrow, arrowParams);
	}

	public void bind(com.dtr.settingview.lib.a.a_2 data) {
		show(mIcon, data.icon);
		mTitle.setText(data.title);
		mTitle.setTextColor(data.titleColor);
		mSubTitle.setText(data.message);
		mSubTitle.setTextColor(data.messageColor);
		show(mArrow, data.arrow);
	}

	public TextView getmSubTitle() {
		return mSubTitle;
	}

	public void setBadge(Drawable badge) {
		mSubTitle.setCompoundDrawablesWithIntrinsicBounds(badge, null, null, null);
	}

	public int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	private static void show(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
		view.setVisibility(drawable == null ? GONE : VISIBLE);
	}
}
