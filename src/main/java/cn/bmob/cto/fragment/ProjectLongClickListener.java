/*
 * Long-pressing a project row opens a delete confirmation whose listener receives this object and
 * the row position.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class ProjectLongClickListener implements AdapterView.OnItemLongClickListener {

	final ProjectListFragment owner;

	ProjectLongClickListener(ProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {

		DialogUtils.showAlert(owner.getActivity(), "提示", "确定要删除该项目吗？", new ProjectDeleteListener(this, position));
		// Returning true consumes the long press so no ordinary item click follows it.
		return true;
	}
}
