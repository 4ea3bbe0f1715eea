/*
 * Receives one page of recommended projects for RecommandProjectFragment and merges it into the
 * shared items list.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class ProjectQueryListener extends FindListener<Project> {
	final RecommandProjectFragment fragment;
	final int page;
	final boolean refresh;

	ProjectQueryListener(RecommandProjectFragment fragment, int page, boolean refresh) {
		this.fragment = fragment;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records the requested page when the query starts, so ProjectCountListener counts on from
		// this page.
		fragment.page = page;
	}

	@Override
	public void onSuccess(List<Project> projects) {
		// A refresh replaces the list, while a page loaded by pull-up is appended.
		if (refresh) {
			fragment.items.clear();
		}
		fragment.items.addAll(projects);
		fragment.adapter.notifyDataSetChanged();
		// A short page means no more data. For example, with pageSize 10, a page of 7 turns
		// pull-up off, while a full page of 10 keeps both directions open.
		if (projects.size() < fragment.pageSize) {
			fragment.resetRefreshMode();
		} else {
			fragment.enableBothRefresh();
		}
		fragment.stopRefresh(refresh);
	}

	@Override
	public void onError(int code, String msg) {
		// For code 900 the list is cleared and the empty view is shown with the no-project text.
		// Any other code only shows a toast and leaves the list as it is.
		if (code == 900) {
			fragment.items.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.showEmptyView(2, fragment.getString(R.string.no_recommand_project));
		} else {
			fragment.showToast("查询失败：" + msg + "(" + code + ")");
		}
		fragment.stopRefresh(refresh);
	}
}
