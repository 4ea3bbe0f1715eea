/*
 * Part of the android-wheel stand-in (see kankan/wheel/widget/WheelView.java): a wheel of the given
 * items, each shown as its text.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class c_2<T> implements e {

	private final T[] items;

	public c_2(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int h() {
		return items.length;
	}

	/**
	 * An index outside the array throws here, where android-wheel's array adapter returns null.
	 */
	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
