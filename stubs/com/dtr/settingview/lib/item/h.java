/*
 * Part of the SettingView stand-in (see com/dtr/settingview/lib/SettingView.java): a row whose
 * mark (such as "new") stands right after the title.
 */
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class h extends a_2 {

	public h(Context context) {
		super(context);
		mTitle.setCompoundDrawablePadding(dp(6));
	}

	@Override
	public void setBadge(Drawable badge) {
		mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
	}
}
