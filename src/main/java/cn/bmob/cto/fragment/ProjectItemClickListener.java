/*
 * Opens the detail screen for the project tapped in ProjectListFragment.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.ui.project.ProjectDetailActivity;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectListFragment fragment;

	ProjectItemClickListener(ProjectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw position includes one row ahead of the data, so position 1 opens items[0].
		Project project = fragment.items.get(position - 1);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("project", project);
		fragment.launchActivity(ProjectDetailActivity.class, mBundle, false);
	}
}
