package cn.bmob.cto.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Forwards onCreate, onStart, onStop and onDestroy to every registered listener, each only after
 * the framework's own super call has run.
 */
abstract class LifecycleActivity extends Activity {

	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	public void addListener(LifecycleListener listener) {
		// Adding is idempotent (checked by equals), so a listener runs once per event even if it
		// is registered twice.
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
		// Listeners must not add or remove listeners from inside a callback, because the for-each
		// iterator would throw ConcurrentModificationException.
		for (LifecycleListener listener : listeners) {
			listener.onCreate2(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : listeners) {
			listener.onDestroy2(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener listener : listeners) {
			listener.onStart2(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : listeners) {
			listener.onStop2(this);
		}
	}

	/**
	 * No-op base so a listener overrides only the events it needs.
	 */
	public static class LifecycleAdapter implements LifecycleListener {

		@Override
		public void onCreate2(LifecycleActivity activity) {
		}

		@Override
		public void onDestroy2(LifecycleActivity activity) {
		}

		@Override
		public void onStart2(LifecycleActivity activity) {
		}

		@Override
		public void onStop2(LifecycleActivity activity) {
		}

	}

	public interface LifecycleListener {
		void onCreate2(LifecycleActivity activity);

		void onDestroy2(LifecycleActivity activity);

		void onStart2(LifecycleActivity activity);

		void onStop2(LifecycleActivity activity);
	}

}
