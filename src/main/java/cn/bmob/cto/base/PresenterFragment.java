/*
 * Base fragment whose whole view is a presenter built by reflection from getPresenterClass and
 * inflated against the given container; it also fetches the app singleton in onCreate. Final
 * lifecycle methods forward to the hooks beforePause, afterResume and releaseView, the last
 * running before the presenter is cleared.
 */
package cn.bmob.cto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.common.AppSingleton;

public abstract class PresenterFragment<V extends ItemView> extends BaseFragment {
	public V presenter;
	protected AppSingleton config;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = AppSingleton.getInstance();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		try {
			presenter = getPresenterClass().newInstance();
			presenter.onCreateView(inflater, container);
			presenter.init();
			// initContent runs before the root view is handed back, so it can already use both
			// presenter and config, since onCreate precedes onCreateView.
			initContent();
			view = presenter.getRootView();
		} catch (java.lang.InstantiationException e) { // not the support Fragment.InstantiationException
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// If instantiation fails the error is printed and null is returned, leaving the fragment
		// without a view.
		return view;
	}

	@Override
	public final void onDestroyView() {
		releaseView();
		presenter = null;
		super.onDestroyView();
	}

	protected void releaseView(){}

	@Override
	public final void onPause() {
		beforePause();
		super.onPause();
	}

	protected void beforePause(){}

	@Override
	public final void onResume() {
		super.onResume();
		afterResume();
	}
	
	protected void afterResume(){}

	protected void initContent(){}

	protected abstract Class<V> getPresenterClass();
}
