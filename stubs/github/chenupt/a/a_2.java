/*
 * Stand-in for multiple-model's item view (github.chenupt.a, not served by any registry): a list row
 * built in code for one entity c; the adapter i sets c and calls a() to show it.
 */
package github.chenupt.a;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class a_2<T> extends LinearLayout {

	protected f<T> c;

	public a_2(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/** Shows c. */
	public abstract void a();
}
