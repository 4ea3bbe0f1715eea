/*
 * Renders user cards with the avatar from the user's file, the username, a status flag, skill tags
 * and two profile lines. The UserService singleton writes each of these except the name into its
 * target view.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class TechniqueAdapter  extends BaseListAdapter<User>{

	public TechniqueAdapter(Context context, List<User> datas) {
		super(context, datas);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_technique, parent, false);

		ImageView avator = ViewFinder.findView(convertView, R.id.iv_technique_icon);
		ImageView status = ViewFinder.findView(convertView, R.id.iv_status);
		TagGroup skills = ViewFinder.findView(convertView, R.id.tv_technique_skill);

		TextView name = ViewFinder.findView(convertView,R.id.tv_technique_name);
		TextView address = ViewFinder.findView(convertView,R.id.tv_technique_address);
		TextView content = ViewFinder.findView(convertView,R.id.tv_technique_content);

		User user = getItems().get(position);

		// Each UserService helper receives the target view and fills it itself, so this method
		// only chooses the data and the view for each.
		UserService.getInstance().displayFileImage(user.getAvatorFile(), R.mipmap.icon_touxiang,avator);
        name.setText(user.getUsername());
		UserService.getInstance().showVisibleFlag(user.getStatus(), status);
		UserService.getInstance().showSkillTags(user.getSkill(), skills);
		// The two profile lines use the same helper with a different key string and value, filling
		// the address view and the content view respectively.
		UserService.getInstance().showProfileItem("技术人", Integer.valueOf(0), user, address);
		UserService.getInstance().showProfileItem("personalDemand", user.getPersonalDemand(), user, content);

		return convertView;
	}

}
