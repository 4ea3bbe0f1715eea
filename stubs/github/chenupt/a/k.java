/*
 * Part of the multiple-model stand-in (see github/chenupt/a/a_2.java): collects the item view
 * classes of a list, k.a().b(ViewClass.class).a(j.class) builds its j.
 */
package github.chenupt.a;

import java.util.ArrayList;
import java.util.List;

public class k {

	private final List<Class<? extends a_2>> viewClasses = new ArrayList<Class<? extends a_2>>();

	public static k a() {
		return new k();
	}

	/** Adds an item view class. */
	public k b(Class<? extends a_2> viewClass) {
		viewClasses.add(viewClass);
		return this;
	}

	/** Builds the manager of the classes added. */
	public <M extends j> M a(Class<M> type) {
		try {
			M manager = type.getDeclaredConstructor().newInstance();
			manager.viewClasses.addAll(viewClasses);
			return manager;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type + " can't be built", e);
		}
	}
}
