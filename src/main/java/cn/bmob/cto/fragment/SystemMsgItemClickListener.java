/*
 * Routes a tapped system message by its type: type 0 opens the detail screen with the Push, and
 * type 1 opens a web page built from the message's link and subject.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.Activity;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.ui.message.MessageSystemDetailActivity;
import cn.bmob.cto.ui.technique.WebActivity;

class SystemMsgItemClickListener implements AdapterView.OnItemClickListener {
	final SystemMsgListFragment fragment;

	SystemMsgItemClickListener(SystemMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One row comes before the data, so position 1 maps to items[0].
		Push msg = fragment.items.get(position - 1);
		// 准备跳转传递的数据
		Bundle bundle = new Bundle();
		// 判断消息type，type=0跳转到系统详情页面，type=1跳转到网页
		switch (msg.getType()) {
		// Any type other than 0 or 1 matches no case, so tapping that row does nothing.
		case 0:
			bundle.putSerializable("msg", msg);
			fragment.launchActivity(MessageSystemDetailActivity.class, bundle, false);
			break;
		case 1:
			// The web screen expects an Activity bean, so the link is copied into it and the
			// subject is used as its description.
			Activity mActivity=new Activity();
			mActivity.setLink(msg.getLink());
			mActivity.setDesc(msg.getSubject());
			bundle.putSerializable("activity", mActivity);
			fragment.launchActivity(WebActivity.class, bundle, false);
			break;
		}
	}
}
