/*
 * Stand-in for the app-wide singleton of an outside support library that can't be had here,
 * written for this app: the app only obtains the one instance and holds it.
 */
package app.core.common;

public final class AppSingleton {

	private static final AppSingleton INSTANCE = new AppSingleton();

	private AppSingleton() {
	}

	public static AppSingleton getInstance() {
		return INSTANCE;
	}
}
