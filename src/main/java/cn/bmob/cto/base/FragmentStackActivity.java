/*
 * Adds and removes fragments in one transaction per call, and keeps its own list of them in the
 * order they were added. showFragment walks that list to hide every fragment except one, then
 * refreshes the title bar. onCreate sets the layout, then the title bar, then calls initViews, so
 * subclasses can add their fragments in initViews once the container exists.
 */
package cn.bmob.cto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A title activity whose content is a stack of fragments (the steps of a wizard) in one container:
 * one is shown at a time, and the title bar follows the step shown.
 */
public abstract class FragmentStackActivity extends BaseTitleActivity {

	/**
	 * Mirrors the fragments added through addFragments. A fragment added to the container any
	 * other way is never hidden by showFragment.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initTitleBar();
		initViews();
	}

	/** Builds the steps; runs once the layout and the title bar are set. */
	protected abstract void initViews();

	/** The layout, holding the title bar and the container. */
	protected abstract int getLayoutId();

	/** The id of the container of the fragments. */
	protected abstract int getContainerId();

	public void addFragments(Fragment... added) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : added) {
			transaction.add(getContainerId(), fragment);
			fragments.add(fragment);
		}
		// commitAllowingStateLoss lets the call work after the state is saved, but the change is
		// lost if the activity is then recreated.
		transaction.commitAllowingStateLoss();
	}

	public void removeFragments(Fragment... removed) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : removed) {
			transaction.remove(fragment);
			// List.remove drops only the first matching entry, so a fragment added twice stays in
			// the list once.
			fragments.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shows the fragment and hides the other ones; the title bar shows the title given, or
	 * getTitleText() when it is null, with the buttons of the step.
	 */
	public void showFragment(Fragment shown, String title) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != shown) {
				transaction.hide(fragment);
			}
		}
		transaction.show(shown);
		transaction.commitAllowingStateLoss();
		// The title is refreshed right after the commit. Commits run asynchronously, so the bar
		// may change before the fragment appears.
		updateTitleBar(title);
	}
}
