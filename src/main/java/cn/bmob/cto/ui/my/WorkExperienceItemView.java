/*
 * Row view for one work experience: it inflates its own layout at construction, and a fills
 * company, the time range, position and a nested list of project experiences.
 */
package cn.bmob.cto.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ProjectExperienceAdapter;
import cn.bmob.cto.bean.ExperienceComparator;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.view.ListViewNestScrollView;

import java.util.Collections;
import java.util.List;

public class WorkExperienceItemView extends github.chenupt.a.a_2<WorkExperience> {

	private TextView companyView, timeView, positionView, projectView;
	ListViewNestScrollView listView;
	ProjectExperienceAdapter adapter;

	public WorkExperienceItemView(Context context) {
		super(context);
		// The view is built in code rather than inflated from XML, so Android does not call
		// onFinishInflate itself; calling it here inflates the row layout and binds the views.
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_my_home_work_experience, this, true);

		companyView = (TextView) findViewById(R.id.tv_work_name);
		timeView = (TextView) findViewById(R.id.tv_work_time);
		positionView = (TextView) findViewById(R.id.tv_work_position);
		projectView = (TextView) findViewById(R.id.tv_work_project);
		listView = (ListViewNestScrollView) findViewById(R.id.listView);

	}

	@Override
	public void a() {
		WorkExperience work = c.b();

		companyView.setText(work.getCompany());
		// Start and end times are shown joined by ~, with no formatting of either.
		timeView.setText(work.getStartTime() + "~" + work.getEndTime());
		positionView.setText(work.getPosition());
		List projectExperiences = work
				.getProjectExperiences();
		// Sorts the project list in place, so it must not be null, and builds a new
		// ProjectExperienceAdapter on every bind.
		Collections.sort(projectExperiences, new ExperienceComparator(false));
		adapter = new ProjectExperienceAdapter(this.getContext(),
				projectExperiences);
		listView.setAdapter(adapter);
	}

}
