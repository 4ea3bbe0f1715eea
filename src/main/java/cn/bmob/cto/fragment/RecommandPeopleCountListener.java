/*
 * Decides whether RecommandPeopleFragment should load another page when the user pulls up.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class RecommandPeopleCountListener extends CountListener {
	final RecommandPeopleFragment fragment;

	RecommandPeopleCountListener(RecommandPeopleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int count) {
		// If the server count exceeds the loaded rows, the next page is fetched and appended. For
		// example, a count of 12 against 10 loaded rows moves to the next page. Otherwise pull-up
		// is turned off.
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
