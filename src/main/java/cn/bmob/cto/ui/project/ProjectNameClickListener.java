/*
 * Opens ProjectPublishSetNameActivity with the project and from 2 under request code 20; the
 * fragment applies the returned name only for result code 200.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;
import android.view.View;

/**
 * 点击项目名称
 */
class ProjectNameClickListener implements View.OnClickListener{
	
	final ProjectDetailEditFragment fragment;
	
	ProjectNameClickListener(ProjectDetailEditFragment fragment){
		this.fragment =  fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("from", 2);
		bundle.putSerializable("project", fragment.project);
		fragment.openActivityForResult(ProjectPublishSetNameActivity.class, bundle, 20);
	}
}
