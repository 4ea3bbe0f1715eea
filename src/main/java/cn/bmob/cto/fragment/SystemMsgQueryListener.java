/*
 * Receives one page of system pushes for SystemMsgListFragment. Before adding the pushes to the
 * list, it saves them and marks them read through RecommandService.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.Push;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class SystemMsgQueryListener extends FindListener<Push> {
	final SystemMsgListFragment fragment;
	final int page;
	final boolean refresh;

	SystemMsgQueryListener(SystemMsgListFragment fragment, int page, boolean refresh) {
		this.fragment = fragment;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records the loaded page so that SystemMsgCountListener's page++ continues from it.
		fragment.page = page;
	}

	@Override
	public void onSuccess(List<Push> list) {
		if (refresh) {
			fragment.items.clear();
		}
		// Saving and marking read run on every successful page, including pages appended by
		// pull-up, not only on a refresh.
		RecommandService.getInstance().saveTempPushes(list);
		// Listed is read: the header counts only pushes newer than the newest read one.
		RecommandService.getInstance().markPushesAsRead(list);
		fragment.items.addAll(list);
		fragment.adapter.notifyDataSetChanged();
		// A page smaller than pageSize ends paging. For example, 3 pushes with pageSize 10 turns
		// pull-up off.
		if (list.size() < fragment.pageSize) {
			fragment.resetRefreshMode();
		} else {
			fragment.enableBothRefresh();
		}
		fragment.stopRefresh(refresh);
	}

	@Override
	public void onError(int code, String msg) {
		// Unlike the recommendation listeners, an error here never clears the list; it only shows
		// a toast and stops the indicator.
		fragment.showToast("查询失败：" + msg + "(" + code + ")");
		fragment.stopRefresh(refresh);
	}
}
