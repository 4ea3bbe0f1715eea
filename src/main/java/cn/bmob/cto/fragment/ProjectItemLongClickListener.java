/*
 * A long press on a project row asks for confirmation and hands the row position to
 * DeleteProjectConfirmListener; returning true consumes the long press, so no item click follows.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class ProjectItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final AddWorkFragment fragment;

	ProjectItemLongClickListener(AddWorkFragment v) {
		fragment = v;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		DialogUtils.showConfirmDialog(fragment.getActivity(), "确定要删除该项目经验吗？", new DeleteProjectConfirmListener(this, position));
		return true;
	}

}
