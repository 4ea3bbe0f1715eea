/*
 * Binds project items to rows. The logo is loaded through ProjectRepository with bg_logo passed as
 * its default drawable, and the name, description and region are set as plain text. A new view is
 * inflated only when the list has no recycled row to reuse.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**
 * Project rows: logo, name, one-line description and region.
 */
public class ProjectAdapter extends BaseListAdapter<Project> {

	public ProjectAdapter(Context context, List<Project> projects) {
		super(context, projects);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_project, parent, false);
		ImageView logo = ViewFinder.findView(convertView, R.id.iv_project_logo);
		TextView name = ViewFinder.findView(convertView, R.id.tv_project_name);
		TextView desc = ViewFinder.findView(convertView, R.id.tv_project_desc);
		TextView region = ViewFinder.findView(convertView, R.id.tv_project_region);

		Project project = getItem(position);
		ProjectRepository.getInstance().displayImage(project.getLogo(), R.mipmap.bg_logo, logo);
		// Every text field is set on each call, so a recycled row never keeps another project's
		// text.
		name.setText(project.getName());
		desc.setText(project.getDescr());
		region.setText(project.getRegion());
		return convertView;
	}
}
