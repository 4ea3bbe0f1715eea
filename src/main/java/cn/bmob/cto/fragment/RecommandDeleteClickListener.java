/*
 * Deletes a recommendation from the list after the user confirms in a dialog, then reloads that
 * list.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.db.Recommand;
import cn.bmob.cto.service.RecommandService;

class RecommandDeleteClickListener implements DialogInterface.OnClickListener {
	final RecommendItemLongClickListener listener;
	final int position;

	RecommandDeleteClickListener(RecommendItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only choice 1 deletes. Any other choice just closes the dialog.
		case 1:
			// The position came from the long-press listener, and minus 1 removes the row before
			// the data.
			Recommand item = listener.fragment.items.get(position - 1);
			RecommandService.getInstance().deleteRecommand(item);
			listener.fragment.showToast("删除成功");
			// The delete is local, so the list is refreshed to drop the row.
			listener.fragment.listView.setRefreshing();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
