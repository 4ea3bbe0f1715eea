/*
 * Part of the SettingView stand-in (see com/dtr/settingview/lib/SettingView.java): an option row
 * whose message follows the title from the start and may take several lines.
 */
package com.dtr.settingview.lib.item;

import android.content.Context;
import android.view.Gravity;

public class b_2 extends a_2 {

	public b_2(Context context) {
		super(context);
		mSubTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		mSubTitle.setSingleLine(false);
	}
}
