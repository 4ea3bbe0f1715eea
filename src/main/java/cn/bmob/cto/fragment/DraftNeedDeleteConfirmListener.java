/*
 * Answers the confirm dialog for deleting one needed-person entry from the project draft. It is
 * built with the adapter position of the long-pressed row. The entry is removed from both the
 * local store and needAdapter so the two stay in step, and a toast follows.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.service.ProjectRepository;

class DraftNeedDeleteConfirmListener implements DialogInterface.OnClickListener {
	DraftNeedDeleteConfirmListener(NeedItemLongClickListener owner,int position){
		this.owner=owner;
		this.position=position;
	}
	final NeedItemLongClickListener owner;
	final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only which == 1 deletes. Any other button just dismisses.
		if (which == 1) { //删除该条记录
			// The local store is one-based and the adapter is zero-based, so position 2 deletes
			// record 3 and removes adapter row 2.
			ProjectRepository.getInstance().deleteTempNeededPerson(position+1);
			owner.fragment.needAdapter.removeItem(position);
			owner.fragment.showToast("删除成功");
		}
		dialog.dismiss();
	}
}
