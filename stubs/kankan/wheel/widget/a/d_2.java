/*
 * Part of the android-wheel stand-in (see kankan/wheel/widget/WheelView.java): the numbers min to
 * max, followed by "至今" (up to now) when allowCurrent is set.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class d_2 implements e {

	private final boolean allowCurrent;
	private final int min;
	private final int max;

	public d_2(Context context, boolean allowCurrent, int min, int max) {
		this.allowCurrent = allowCurrent;
		this.min = min;
		this.max = max;
	}

	@Override
	public int h() {
		return Math.max(0, max - min + 1) + (allowCurrent ? 1 : 0);
	}

	@Override
	public CharSequence getItemText(int index) {
		return min + index <= max ? String.valueOf(min + index) : "至今";
	}
}
