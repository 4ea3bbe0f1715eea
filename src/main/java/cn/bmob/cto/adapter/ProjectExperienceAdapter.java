/*
 * Renders project experience rows showing a 1-based number before the project name, the period in
 * brackets and the description.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**我的个人主页的项目经验列表
 */
public class ProjectExperienceAdapter extends BaseListAdapter<ProjectExperience> {

  public ProjectExperienceAdapter(Context context, List<ProjectExperience> messages) {
    super(context, messages);
  }

  @Override
  public View createView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_my_home_work_project_experience, parent, false);
    }

    TextView name = ViewFinder.findView(convertView, R.id.tv_project_name);
    TextView time = ViewFinder.findView(convertView, R.id.tv_project_time);
    TextView descr = ViewFinder.findView(convertView, R.id.tv_project_experience);

    ProjectExperience bean = getItems().get(position);

    // Adding 1 makes numbering start at one, so position 0 named "App" shows as "1 ) App".
    name.setText((position + 1) + " ) " + bean.getName());
    // A start S and an end E are shown as "(S ~ E)"; both values are used exactly as the bean
    // returns them.
    time.setText("("+bean.getStartTime() + " ~ "+bean.getEndTime() + ")");
    descr.setText(bean.getDescr());

    return convertView;
  }
}
