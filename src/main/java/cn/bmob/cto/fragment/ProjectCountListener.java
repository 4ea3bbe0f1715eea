/*
 * Decides whether RecommandProjectFragment should load another page when the user pulls up.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.CountListener;

class ProjectCountListener extends CountListener {
	final RecommandProjectFragment fragment;

	ProjectCountListener(RecommandProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int count) {
		// If the server holds more rows than are loaded, the next page is requested and appended.
		// For example, a count of 25 against 20 loaded items moves to the next page. Otherwise
		// pull-up is switched off.
		if (count > fragment.items.size()) {
			fragment.page++;
			fragment.loadPage(false, fragment.page);
		} else {
			fragment.resetRefreshMode();
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		// On failure the pull-up indicator is stopped and the code and message are logged.
		fragment.stopRefresh(false);
		Log.i("devlog", "onFailure :" + code + "-" + msg);
	}
}
