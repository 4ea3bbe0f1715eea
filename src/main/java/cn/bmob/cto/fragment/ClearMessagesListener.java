/*
 * Clears every message view at once when the clear-messages dialog reports a choice of 1: pending
 * recommendations and temporary pushes are marked done, recent conversations are cleared and
 * marked read, the owning MessageFragment reloads its header rows and list, and a TitleHolder
 * event goes out. Any other choice only closes the dialog.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.im.db.ImConversationManager;

class ClearMessagesListener implements DialogInterface.OnClickListener {
	final MessageFragment fragment;

	ClearMessagesListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only choice 1 runs the clearing steps. The fragment refresh comes after the database
		// changes so it reads the emptied state, and the event is posted last so the title count
		// reflects it.
		switch (which) {
		case 1:
			// 清除数据库
			// 将正在处理和等待的推荐都置为已处理
			RecommandService.getInstance().markAllTempPushesAsDone();
			RecommandService.getInstance().markAllAsDone();
			/** 清空最近会话列表 */
			ImConversationManager.getInstance(fragment.getActivity()).clearRecent();
			// 消息气泡: every chat message is marked read
			ImConversationManager.getInstance(fragment.getActivity()).markAllRead();
			// 刷新数据
			fragment.refreshAll();
			// 更新标题栏个数
			EventBus.getDefault().post(new TitleHolder());
			break;
		}
		// Reached for every choice, so the dialog closes whether or not anything was cleared.
		dialog.dismiss();
	}
}
