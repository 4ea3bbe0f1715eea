/*
 * Defines the three calls a host needs from a presenter. getRootView must return a non-null view
 * once onCreateView has run, because the host takes it right after init.
 */
package cn.bmob.cto.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A presenter that builds its own view: the hosts (PresenterActivity, SingleContainerActivity,
 * PresenterFragment, ContainerFragment, PresenterAdapter) call onCreateView, then init, then take
 * getRootView.
 */
public interface ItemView {

	View getRootView();

	void init();

	void onCreateView(LayoutInflater inflater, ViewGroup container);
}
