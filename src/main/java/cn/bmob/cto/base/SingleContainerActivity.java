/*
 * Base activity that sets the shared title layout, builds a presenter by reflection and adds its
 * root view into the layout's only container, then calls initContent. Final lifecycle methods
 * forward to beforePause, afterResume and releaseView, and back presses are ignored while
 * isFullScreen() returns true.
 */
package cn.bmob.cto.base;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import app.core.common.AppSingleton;
import cn.bmob.cto.R;

public abstract class SingleContainerActivity<V extends ItemView> extends BaseTitleActivity{
	public V presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout);
		appSingleton = AppSingleton.getInstance();
		initTitleBar();
		FrameLayout vp = (FrameLayout) findView(R.id.only_container);
		try {
			presenter = getPresenterClass().newInstance();
			presenter.onCreateView(getLayoutInflater(), null);
			presenter.init();
			// The presenter is inflated with a null parent, so its size comes from the
			// match-parent params given here; init has already run before the view is attached.
			vp.addView(presenter.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
		if (!isFullScreen()) super.onBackPressed();
	}

	protected void initContent(){}

	protected void releaseView(){}

	protected abstract Class<V> getPresenterClass();
}
