/*
 * Binds blacklisted users to rows. The avatar file is shown through UserService with icon_touxiang
 * as its default drawable, and the name shown is the user name.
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

/**
 * Rows of the blacklist: avatar, name and a remove button (R.id.btn_remove, for a view click
 * listener).
 */
public class UserBlackAdapter extends BaseListAdapter<User> {

	public UserBlackAdapter(Context context, List<User> users) {
		super(context, users);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user_black, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		// Same as getItem(position); a position out of range makes the list throw.
		User user = getItems().get(position);
		UserService.getInstance().displayFileImage(user.getAvatorFile(), R.mipmap.icon_touxiang, avatar);
		name.setText(user.getUsername());
		return convertView;
	}
}
