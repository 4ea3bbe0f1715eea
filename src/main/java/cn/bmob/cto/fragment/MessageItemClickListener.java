package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.im.bean.ImConversation;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	MessageItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts 2 from the row position to reach the adapter index, so row 2 is item 0.
		ImConversation conversation = (ImConversation) fragment.adapter.getItem(position - 2);
		// 未读消息 stay unread: the chat screen receipts them and marks them read when it opens.
		// The chat screen gets a User built from conversation fields, with only these four set.
		User user = new User();
		user.setAvatar(conversation.getAvatar());
		user.setNick(conversation.getNick());
		user.setUsername(conversation.getUsername());
		user.setObjectId(conversation.getTargetId());
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("user", user);
		fragment.launchActivity(MessageChatNewActivity.class, mBundle, false);
	}
}
