/*
 * Part of the multiple-model stand-in (see github/chenupt/a/a_2.java): one list entry, its content
 * and the item view class that shows it.
 */
package github.chenupt.a;

public class f<T> {

	final T content;
	Class<? extends a_2> viewClass;

	f(T content) {
		this.content = content;
	}

	/** The content. */
	public T b() {
		return content;
	}
}
