/*
 * Renders recent conversations with the avatar, the username, the last message, a relative time
 * and an unread badge. The unread count is looked up in ImConversationManager by target id on
 * every bind, not read from the conversation object.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.ViewFinder;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.im.bean.ImConversation;

import java.util.List;

/**
 * 最近会话adapter
 */
public class RecentAdapter extends BaseListAdapter<ImConversation> {

	public RecentAdapter(Context context, List<ImConversation> list) {
		super(context, list);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_message, parent, false);

		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_recent_avatar);

		TextView name = ViewFinder.findView(convertView, R.id.tv_recent_name);
		TextView msg = ViewFinder.findView(convertView, R.id.tv_recent_msg);
		TextView time = ViewFinder.findView(convertView, R.id.tv_recent_time);
		TextView count = ViewFinder.findView(convertView, R.id.tv_recent_unread);

		ImConversation item = getItems().get(position);

		// 加载网络头像
        UserService.getInstance().displayImageUrl(item.getAvatar(), R.mipmap.icon_touxiang, avatar);
		name.setText(item.getUsername());
		time.setText(DateUtils.formatRelativeDay(false,item.getMsgTime()));

		msg.setText(item.getLastMessage());
		int num = ImConversationManager.getInstance(context).getUnreadCountWith(item.getTargetId());
		// The badge is hidden for zero or less, which also clears a count left on a recycled row.
		if (num > 0) {
			count.setVisibility(View.VISIBLE);
			count.setText(String.valueOf(num));
		} else {
			count.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
