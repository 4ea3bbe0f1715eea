/*
 * Lets other objects follow an activity's create, start, stop and destroy callbacks without
 * subclassing it. Listeners sit in one list with no duplicates and are called in the order they
 * were added, each time after the platform's own handling in super has run. A listener added after
 * onCreate never gets the created callback for that instance, and pause and resume are not passed
 * on.
 */
package cn.bmob.cto.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

abstract class LifecycleActivity extends Activity {

	/**
	 * A listener that adds or removes listeners from inside a callback changes this list during
	 * the for-each loop, which throws ConcurrentModificationException.
	 */
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	public void addListener(LifecycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LifecycleListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (LifecycleListener listener : listeners) {
			listener.onActivityCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : listeners) {
			listener.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener listener : listeners) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : listeners) {
			listener.onActivityStopped(this);
		}
	}

	/**
	 * Empty implementations, so a subclass overrides only the callbacks it needs.
	 */
	public static class LifecycleAdapter implements LifecycleListener {

		@Override
		public void onActivityCreated(LifecycleActivity activity) {
		}

		@Override
		public void onActivityDestroyed(LifecycleActivity activity) {
		}

		@Override
		public void onActivityStarted(LifecycleActivity activity) {
		}

		@Override
		public void onActivityStopped(LifecycleActivity activity) {
		}

	}

	public interface LifecycleListener {
		void onActivityCreated(LifecycleActivity activity);

		void onActivityDestroyed(LifecycleActivity activity);

		void onActivityStarted(LifecycleActivity activity);

		void onActivityStopped(LifecycleActivity activity);
	}

}
