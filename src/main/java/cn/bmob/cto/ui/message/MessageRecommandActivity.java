/*
 * System recommendation screen on SingleContainerActivity showing RecommendFragment. The title bar
 * shows msg_clear on the right, and its events go to a new RecommandNavigationCallback made on
 * each getTitleListener call.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.RecommendFragment;

/** 系统推荐页面
 */
public class MessageRecommandActivity extends SingleContainerActivity<RecommendFragment>{

	
	@Override
	protected String getTitleText() {
		return getString(R.string.msg_system_recommend);
	}
	
	@Override
	public Object getRightText() {
		return getString(R.string.msg_clear);
	}

	@Override
	public CallbackListener getTitleListener() {
		return new RecommandNavigationCallback(this);
	}
	
	@Override
	protected Class<RecommendFragment> getPresenterClass() {
		return RecommendFragment.class;
	}
	
}
