/*
 * Receives one page of recommended users for RecommandPeopleFragment and merges it into the shared
 * items list.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class RecommandPeopleQueryListener extends FindListener<User> {
	final RecommandPeopleFragment fragment;
	final int page;
	final boolean refresh;

	RecommandPeopleQueryListener(RecommandPeopleFragment fragment, int page, boolean refresh) {
		this.fragment = fragment;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Stores the page number so that the count listener's page++ moves on from the page
		// actually loaded.
		fragment.page = page;
	}

	@Override
	public void onSuccess(List<User> list) {
		// A refresh clears the list before adding, while pull-up pages are appended.
		if (refresh) {
			fragment.items.clear();
		}
		fragment.items.addAll(list);
		fragment.adapter.notifyDataSetChanged();
		// A page smaller than pageSize is the last one, so pull-up is turned off. For example, 4
		// rows with pageSize 10 ends paging.
		if (list.size() < fragment.pageSize) {
			fragment.resetRefreshMode();
		} else {
			fragment.enableBothRefresh();
		}
		fragment.stopRefresh(refresh);
	}

	@Override
	public void onError(int code, String msg) {
		// Code 900 clears the list and shows empty view type 1 with the no-people text. Other
		// codes only show a toast.
		if (code == 900) {
			fragment.items.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.showEmptyView(1, fragment.getString(R.string.no_recommand_people));
		} else {
			fragment.showToast("查询失败：" + msg + "(" + code + ")");
		}
		fragment.stopRefresh(refresh);
	}
}
