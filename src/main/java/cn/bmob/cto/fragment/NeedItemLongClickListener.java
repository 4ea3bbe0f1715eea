/*
 * Asks for confirmation before deleting a long-pressed need row; DraftNeedDeleteConfirmListener
 * receives this listener and the row position to carry out the delete.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class NeedItemLongClickListener implements AdapterView.OnItemLongClickListener {
	NeedItemLongClickListener(ProjectPublishTwoDraftFragment fragment){
		this.fragment=fragment;
	}
	final ProjectPublishTwoDraftFragment fragment;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		DialogUtils.showAlert(fragment.getActivity(), "提示", "确定要删除该条人才信息吗？",new DraftNeedDeleteConfirmListener(this,position));
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}
}
