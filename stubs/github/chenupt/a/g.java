/*
 * Part of the multiple-model stand-in (see github/chenupt/a/a_2.java): builds an entry,
 * g.a(content).a(ViewClass.class).a(list) appends it to list.
 */
package github.chenupt.a;

import java.util.List;

public class g {

	private final f<Object> entry;

	private g(Object content) {
		entry = new f<Object>(content);
	}

	public static g a(Object content) {
		return new g(content);
	}

	/** The item view class for the entry. */
	public g a(Class<? extends a_2> viewClass) {
		entry.viewClass = viewClass;
		return this;
	}

	/** Appends the entry to list. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void a(List<f> list) {
		list.add(entry);
	}
}
