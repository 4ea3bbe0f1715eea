/*
 * Opens the detail screen for a project tapped in RecommandProjectFragment.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.ui.project.ProjectDetailActivity;

class ProjectRecommandItemClickListener implements AdapterView.OnItemClickListener {
	final RecommandProjectFragment fragment;

	ProjectRecommandItemClickListener(RecommandProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One row comes before the data, so the raw position minus 1 gives the items index;
		// position 1 opens items[0].
		Project project = fragment.items.get(position - 1);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("project", project);
		fragment.launchActivity(ProjectDetailActivity.class, mBundle, false);
	}
}
