/*
 * Opens ProjectPublishSetInfoActivity for the description, with from 0 and type "edit", under
 * request code 21; the fragment accepts the returned text only with result code 201.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;
import android.view.View;

/**
 * 点击见证时刻:额外参数type用来区分是项目添加还是修改项目信息
 */
class ProjectInfoClickListener implements View.OnClickListener{

	final ProjectDetailEditFragment fragment;
	
	ProjectInfoClickListener(ProjectDetailEditFragment fragment){
		this.fragment =  fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// With from 0, ProjectPublishSetInfoActivity shows its description title.
		bundle.putInt("from", 0);//从见证时刻过去
		bundle.putString("type", "edit");
		bundle.putSerializable("project", fragment.project);
		fragment.openActivityForResult(ProjectPublishSetInfoActivity.class, bundle, 21);
	}
}
