/*
 * Hosts SystemMsgDetailFragment in a SingleContainerActivity, titled with the msg_system_detail
 * string; all other behaviour comes from the base class.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.SystemMsgDetailFragment;

/** 系统消息详情页面
 */
public class MessageSystemDetailActivity extends SingleContainerActivity<SystemMsgDetailFragment>{

	@Override
	protected String getTitleText() {
		return getString(R.string.msg_system_detail);
	}
	
	@Override
	protected Class<SystemMsgDetailFragment> getPresenterClass() {
		return SystemMsgDetailFragment.class;
	}
}
