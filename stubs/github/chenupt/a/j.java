/*
 * Part of the multiple-model stand-in (see github/chenupt/a/a_2.java): the item view classes of a
 * list, one view type each, and how a view of each is made.
 */
package github.chenupt.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class j {

	final List<Class<? extends a_2>> viewClasses = new ArrayList<Class<? extends a_2>>();

	int viewType(f<?> entry) {
		int type = viewClasses.indexOf(entry.viewClass);
		if (type < 0) {
			throw new IllegalArgumentException(entry.viewClass + " was not added with k.b()");
		}
		return type;
	}

	a_2<?> createView(Context context, f<?> entry) {
		try {
			return entry.viewClass.getConstructor(Context.class).newInstance(context);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(entry.viewClass + " needs a (Context) constructor", e);
		}
	}
}
