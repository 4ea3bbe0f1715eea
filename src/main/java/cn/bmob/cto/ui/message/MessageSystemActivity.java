/*
 * System message list screen that hosts SystemMsgListFragment. getRightText returns null, so no
 * right-side text is supplied, while title-bar events go to a new SystemNavigationCallback.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.SystemMsgListFragment;

/** 系统消息列表页面
 */
public class MessageSystemActivity extends SingleContainerActivity<SystemMsgListFragment>{

	@Override
	protected String getTitleText() {
		return getString(R.string.msg_system_msg);
	}
	
	@Override
	public Object getRightText() {
		return null;
	}

	@Override
	public CallbackListener getTitleListener() {
		return new SystemNavigationCallback(this);
	}

	@Override
	protected Class<SystemMsgListFragment> getPresenterClass() {
		return SystemMsgListFragment.class;
	}
}
