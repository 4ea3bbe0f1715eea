/*
 * Opens a confirm dialog from the fragment's activity and leaves the deletion to
 * RecommandDeleteClickListener. That listener gets this object and the raw row position.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

/**
 * A long press on a recommendation asks whether to delete it; RecommandDeleteClickListener
 * deletes it on confirm. The position is the list row, one ahead of the items index.
 */
class RecommendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecommendFragment fragment;

	RecommendItemLongClickListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DialogUtils.showConfirmDialog(fragment.getActivity(), "确定要删除该推荐吗？",
				new RecommandDeleteClickListener(this, position));
		// Returning true consumes the long press, so no tap fires for it as well.
		return true;
	}
}
