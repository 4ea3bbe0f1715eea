/*
 * Posts on every onScroll call, not only when the flag changes, so subscribers receive repeated
 * identical values.
 */
package cn.bmob.cto.ui.my;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells the home page (an EventBus Boolean) whether the work list is scrolled to its top: only then
 * may a drag move the page's header.
 */
class MyHomeWorkScrollListener implements AbsListView.OnScrollListener {
	final MyHomeWorkFragment fragment;

	MyHomeWorkScrollListener(MyHomeWorkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		// At top means the first adapter row is shown and its view starts no higher than the
		// list's top padding. With padding 8, a first child at top 8 counts and one at 7 does not.
		// An empty list, with no child, counts as at top.
		boolean atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
		de.greenrobot.event.EventBus.getDefault().post(Boolean.valueOf(atTop));
	}
}
