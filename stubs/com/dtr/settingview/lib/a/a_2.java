/*
 * Part of the SettingView stand-in (see com/dtr/settingview/lib/SettingView.java): what one row
 * shows. a: title, b(String): message, b(int): title colour, c: message colour, b(Drawable): arrow
 * at the end, d: icon at the start.
 */
package com.dtr.settingview.lib.a;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class a_2 {

	public String title;
	public String message;
	public int titleColor = Color.BLACK;
	public int messageColor = Color.GRAY;
	public Drawable arrow;
	public Drawable icon;

	public void a(String title) {
		this.title = title;
	}

	public void b(String message) {
		this.message = message;
	}

	public void b(int titleColor) {
		this.titleColor = titleColor;
	}

	public void c(int messageColor) {
		this.messageColor = messageColor;
	}

	public void b(Drawable arrow) {
		this.arrow = arrow;
	}

	public void d(Drawable icon) {
		this.icon = icon;
	}
}
