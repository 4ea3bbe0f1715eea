/*
 * Base fragment that inflates a shared layout with a title bar, creates a presenter of the
 * subclass's chosen class by reflection and places its root view, filling the layout's only
 * container, before the presenter's init and the subclass's initContent run. Lifecycle methods are
 * final and forward to hooks: refreshTitleBar before pause, afterResume after resume, and
 * releaseView before the presenter reference is cleared.
 */
package cn.bmob.cto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import cn.bmob.cto.R;

public abstract class ContainerFragment<V extends ItemView> extends BaseTitleFragment{
	public V presenter;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.base_layout, container, false);
		initTitleBar();
		FrameLayout vp = (FrameLayout) findView(R.id.only_container);
		try {
			// newInstance needs a public no-argument constructor; if it fails, the error is only
			// printed and the bare titled layout is still returned.
			presenter = getPresenterClass().newInstance();
			presenter.onCreateView(inflater, vp);
			vp.addView(presenter.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			presenter.init();
			initContent();
		} catch (java.lang.InstantiationException e) { // not the support Fragment.InstantiationException
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return contentView;
	}
	
	@Override
	public final void onPause() {
		refreshTitleBar();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		afterResume();
	}
	
	@Override
	public final void onDestroyView() {
		releaseView();
		presenter = null;
		super.onDestroyView();
	}

	protected void refreshTitleBar(){}

	protected void afterResume(){}

	protected void initContent(){}

	protected void releaseView(){}

	protected abstract Class<V> getPresenterClass();
}
