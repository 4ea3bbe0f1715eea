/*
 * Binds work experiences to a layout that is shared with another screen. The layout's project
 * title and nested list are hidden once, when the row is first inflated, and recycled rows stay
 * that way because nothing here shows them again.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**
 * 个人信息页的工作经验列表：公司、起止时间、职位。项目经验在编辑页里显示，这里不列出。
 */
public class WorkExperienceAdapter extends BaseListAdapter<WorkExperience> {

	public WorkExperienceAdapter(Context context, List<WorkExperience> works) {
		super(context, works);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_home_work_experience, parent, false);
			convertView.findViewById(R.id.tv_work_project).setVisibility(View.GONE);
			convertView.findViewById(R.id.listView).setVisibility(View.GONE);
		}
		TextView company = ViewFinder.findView(convertView, R.id.tv_work_name);
		TextView time = ViewFinder.findView(convertView, R.id.tv_work_time);
		TextView positionView = ViewFinder.findView(convertView, R.id.tv_work_position);

		WorkExperience work = getItems().get(position);
		company.setText(work.getCompany());
		// Plain concatenation: a start A and an end B show as "A~B", and a missing end shows as
		// "A~null".
		time.setText(work.getStartTime() + "~" + work.getEndTime());
		positionView.setText(work.getPosition());
		return convertView;
	}
}
