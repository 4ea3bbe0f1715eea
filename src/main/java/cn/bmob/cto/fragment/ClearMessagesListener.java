package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import a.a.a.c_2;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.im.db.a_2;

class ClearMessagesListener implements DialogInterface.OnClickListener {
	final MessageFragment fragment;

	ClearMessagesListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only button index 1 clears. Temp pushes and recommendations are marked done before
		// refreshAll, so its recount sees them as done.
		case 1:
			// 清除数据库
			// 将正在处理和等待的推荐都置为已处理
			RecommandService.getInstance().markAllTempPushesAsDone();
			RecommandService.getInstance().markAllAsDone();
			/** 清空最近会话列表 */
			a_2.a(fragment.getActivity()).c();
			// 刷新数据
			fragment.refreshAll();
			// 更新标题栏个数
			c_2.a().e(new TitleHolder());
			break;
		}
		dialog.dismiss();
	}
}
