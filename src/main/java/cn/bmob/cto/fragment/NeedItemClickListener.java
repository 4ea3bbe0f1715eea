/*
 * Opens the need-setting screen to edit a tapped entry of the draft's needs list, in
 * updatePerson/updateLocal mode so the edit stays in the local temporary list.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.ui.project.ProjectPublishSetNeedActivity;

class NeedItemClickListener implements AdapterView.OnItemClickListener {
	NeedItemClickListener(ProjectPublishTwoDraftFragment fragment){
		this.fragment=fragment;
	}
	final ProjectPublishTwoDraftFragment fragment;

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	Bundle bundle=new Bundle();
		bundle.putString("from", "updatePerson");
		bundle.putString("type", "updateLocal");
		// position indexes fragment.needs directly, so the adapter's rows must follow that list's
		// order; NeededPersonEditFragment later saves the edit at position+1.
		NeededPerson p=fragment.needs.get(position);
		bundle.putInt("position", position); //传入该条所需人才在项目信息中的索引adapter的position是从0开始的
		bundle.putSerializable("person", p);
		fragment.launchActivity(ProjectPublishSetNeedActivity.class, bundle, false);
	}
}
