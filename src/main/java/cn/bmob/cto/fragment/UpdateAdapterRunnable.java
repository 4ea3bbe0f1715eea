/*
 * Rebuilds MessageFragment's conversation list from the current recent list. refreshAll posts it
 * with runOnUiThread.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.adapter.RecentAdapter;
import cn.bmob.im.db.ImConversationManager;

class UpdateAdapterRunnable implements Runnable {
	final MessageFragment fragment;

	UpdateAdapterRunnable(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A new adapter is created instead of reusing the old one, because getAdapter's notify
		// alone would not reload the recent list. The new instance replaces fragment.adapter for
		// later deletes and clicks.
		fragment.adapter = new RecentAdapter(fragment.getActivity(),
				ImConversationManager.getInstance(fragment.getActivity()).getRecentList());
		fragment.listView.setAdapter(fragment.adapter);
	}
}
