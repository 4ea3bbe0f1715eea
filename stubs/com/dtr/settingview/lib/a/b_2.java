/*
 * Part of the SettingView stand-in (see com/dtr/settingview/lib/SettingView.java): one item of
 * SettingView.setAdapter, the row's data and the row view that shows it.
 */
package com.dtr.settingview.lib.a;

public class b_2 {

	public a_2 data;
	public com.dtr.settingview.lib.item.a_2 view;

	public void a(a_2 data) {
		this.data = data;
	}

	public void a(com.dtr.settingview.lib.item.a_2 view) {
		this.view = view;
	}
}
