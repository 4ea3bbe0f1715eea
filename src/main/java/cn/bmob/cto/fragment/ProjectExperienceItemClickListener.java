/*
 * Bridges a tap on AddWorkFragment's project list to MyPersonalInfoAddProjectActivity. It packs
 * one Bundle with the mode "updateProject", the fragment's type, its work experience and the
 * chosen project, then starts the activity through launchActivity.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.ui.my.MyPersonalInfoAddProjectActivity;

/**
 * Opens the project editor on the tapped project, passing its list position and the project
 * itself.
 */
class ProjectExperienceItemClickListener implements AdapterView.OnItemClickListener{

	final AddWorkFragment fragment;

	ProjectExperienceItemClickListener(AddWorkFragment v) {
		fragment = v;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes projectExperiences directly, so the list and the adapter rows must line
		// up one to one.
		ProjectExperience projectExperience = fragment.projectExperiences.get(position);
		Bundle extras = new Bundle();
		extras.putString("from", "updateProject");
		extras.putString("type", fragment.type);
		// The whole work experience goes along, so the editor holds the full project list that
		// "position" refers to.
		extras.putSerializable("work", fragment.workExperience);
		// Only the updateWork type carries the work experience's objectId. Other types leave that
		// key out of the extras.
		if (fragment.type.equals("updateWork")) {
			extras.putString("objectId", fragment.workExperience.getObjectId());
		}
		// The editor addresses the project by its place in the stored order (draft remote_id - 1,
		// or the backend array index), which the sorted rows do not follow.
		extras.putInt("position", fragment.workExperience.getProjectExperiences().indexOf(projectExperience));
		// The key string must match the one the editor reads, spelling included.
		extras.putSerializable("projectExpenience", projectExperience);
		fragment.launchActivity(MyPersonalInfoAddProjectActivity.class, extras, false);
	}

}
