/*
 * Opens the need-setting screen in add mode on click, passing "from"=addPerson and "type"=addLocal
 * so that NeededPersonEditFragment saves the new person only to the local temporary list.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.ui.project.ProjectPublishSetNeedActivity;

class AddNeedClickListener implements View.OnClickListener {
	AddNeedClickListener(ProjectPublishTwoDraftFragment fragment){
		this.fragment=fragment;
	}
	final ProjectPublishTwoDraftFragment fragment;

	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		bundle.putString("from", "addPerson");
		bundle.putString("type", "addLocal");
		fragment.launchActivity(ProjectPublishSetNeedActivity.class, bundle, false);
	}
}
