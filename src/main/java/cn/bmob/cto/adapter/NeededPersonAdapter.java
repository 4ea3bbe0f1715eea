/*
 * Binds needed-person items to rows: each stored skill id is turned into its label through the
 * skillDirection config map, and the description is shown as it is.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**
 * Needed-person rows: the skill's label from the skillDirection config, and the description.
 */
public class NeededPersonAdapter extends BaseListAdapter<NeededPerson> {

	public NeededPersonAdapter(Context context, List<NeededPerson> persons) {
		super(context, persons);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_needed_person, parent, false);
		TextView skill = ViewFinder.findView(convertView, R.id.tv_need_skill);
		TextView desc = ViewFinder.findView(convertView, R.id.tv_need_desc);

		NeededPerson person = getItem(position);
		// The config map is fetched again for every row bound. An id missing from the map gives
		// null, and the row then shows an empty skill label.
		skill.setText(ConfigService.getInstance().getConfigValuesByType("skillDirection").get(person.getSkill()));
		desc.setText(person.getDesc());
		return convertView;
	}
}
