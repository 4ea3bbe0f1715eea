/*
 * Opens the project-entry screen from the work form, passing the form's mode and its current work
 * record so a new project can attach to it; in "updateWork" mode the record's object id is passed
 * too.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.ui.my.MyPersonalInfoAddProjectActivity;

class AddProjectClickListener implements View.OnClickListener{

	final AddWorkFragment fragment;

	AddProjectClickListener(AddWorkFragment v) {
		fragment = v;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("from", "addProject");
		extras.putString("type", fragment.type);
		extras.putSerializable("work", fragment.workExperience);
		if (fragment.type.equals("updateWork")) {
			extras.putString("objectId", fragment.workExperience.getObjectId());
		}
		fragment.launchActivity(MyPersonalInfoAddProjectActivity.class, extras, false);
	}
}
