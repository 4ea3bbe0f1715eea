/*
 * Base activity whose whole screen is a presenter created by reflection from getPresenterClass,
 * inflated with no parent and set as the content view before initContent runs. Lifecycle and
 * back-press methods are final and offer hooks instead: beforePause, afterResume, releaseView
 * before the presenter is cleared, and interceptBack, which consumes the back press when it
 * returns true.
 */
package cn.bmob.cto.base;

import android.os.Bundle;

public abstract class PresenterActivity<V extends ItemView> extends BaseActivity{
	protected V presenter;
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			presenter = getPresenterClass().newInstance();
			presenter.onCreateView(getLayoutInflater(), null);
			presenter.init();
			setContentView(presenter.getRootView());
			initContent();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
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

	@Override
	protected final void onDestroy() {
		releaseView();
		presenter = null;
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		if(!interceptBack()) super.onBackPressed();
	}

	public boolean interceptBack(){
		return false;
	}

	protected void initContent(){}

	protected void releaseView(){}

	protected abstract Class<V> getPresenterClass();
}
