/*
 * Opens a tapped project from ProjectFragment's list in ProjectDetailActivity, passing the project
 * serialized under "project". Users who are not logged in are sent to LoginActivity instead.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.project.ProjectDetailActivity;

class ProjectTabItemClickListener implements AdapterView.OnItemClickListener {
	ProjectTabItemClickListener(ProjectFragment owner){
		this.owner=owner;
	}
	final ProjectFragment owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Users who are not logged in go to login instead of the detail page.
		if(owner.getCurrentUser()==null){ //未登录
			// No bundle is passed, because the login screen is opened without extras.
			owner.launchActivity(LoginActivity.class, null, false);
		}else{
			// Positions here are one past the items index, so position 1 opens items.get(0).
			Project project=owner.items.get(position-1);
			Bundle bundle=new Bundle();
			bundle.putSerializable("project", project);
			owner.launchActivity(ProjectDetailActivity.class, bundle, false);
		}
	}
}
