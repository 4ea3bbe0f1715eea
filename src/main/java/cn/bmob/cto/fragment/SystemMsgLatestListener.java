/*
 * Fills MessageFragment's system-message header row from the query for new pushes. The newest
 * push's subject and time are shown, and the badge shows how many came back. Both the success and
 * error paths post a TitleHolder event so the title bar count is refreshed.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import de.greenrobot.event.EventBus;
import cn.bmob.cto.R;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class SystemMsgLatestListener extends FindListener<Push> {
	final MessageFragment fragment;

	SystemMsgLatestListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Push> pushes) {		
		// 控制系统通知的数量
		fragment.onMessage("未读的系统消息个数：" + pushes.size());
		// With pushes, the first one's subject is shown; with none, the no-message text is shown.
		if (pushes.size() > 0) {
			fragment.systemMsgView.setText(pushes.get(0).getSubject());
		} else {
			fragment.systemMsgView.setText(fragment.getString(R.string.msg_system_msg_no));
		}
		// On an empty list, pushes.get(0) throws, and the catch blanks the time. The same happens
		// if the createdAt text does not match the pattern.
		try {
			long time=DateUtils.parseTime(pushes.get(0).getCreatedAt(), "yyyy-MM-dd HH:mm:ss");//这里可以直接将bmob返回的系统时间解析成格式化时间
			// HH gives a 24-hour clock, so 15:30:00 shows as 15:30.
			fragment.systemTimeView.setText(DateUtils.formatMillis(time,"MM-dd HH:mm"));
		} catch (Exception e) {
			fragment.systemTimeView.setText("");
		}
		// The badge shows the number of returned pushes, for example "2", and is hidden when none
		// came back.
		if (pushes.size()>0) {
			fragment.systemUnreadView.setText(String.valueOf(pushes.size()));
			fragment.systemUnreadView.setVisibility(View.VISIBLE);
		} else {
			fragment.systemUnreadView.setVisibility(View.GONE);
		}
		// 更新标题栏个数
		EventBus.getDefault().post(new TitleHolder());				
	}

	@Override
	public void onError(int code, String msg) {
		// A failed query resets the row to the no-message state, so no stale subject, time or
		// badge remains.
		fragment.onMessage("查询系统消息onFailure:" + msg + "--" + code);
		fragment.systemMsgView.setText(fragment.getString(R.string.msg_system_msg_no));
		fragment.systemTimeView.setText("");
		fragment.systemUnreadView.setVisibility(View.GONE);
		// 更新标题栏个数
		EventBus.getDefault().post(new TitleHolder());
	}
}
