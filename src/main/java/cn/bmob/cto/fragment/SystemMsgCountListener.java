/*
 * Decides whether SystemMsgListFragment should load another page of pushes when the user pulls up.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class SystemMsgCountListener extends CountListener {
	final SystemMsgListFragment fragment;

	SystemMsgCountListener(SystemMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int count) {
		// If the server count exceeds the loaded rows, the next page is appended. For example, 30
		// against 20 moves to the next page. Otherwise pull-up is switched off.
		if (count > fragment.items.size()) {
			fragment.page++;
			fragment.loadPage(false, fragment.page);
		} else {
			fragment.resetRefreshMode();
		}
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		fragment.stopRefresh(false);
	}
}
