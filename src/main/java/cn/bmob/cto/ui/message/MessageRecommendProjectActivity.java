/*
 * Hosts RecommandProjectFragment in a SingleContainerActivity, titled with the
 * msg_recommend_project string; all other behaviour comes from the base class.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.RecommandProjectFragment;

/** 推荐项目页面
 */
public class MessageRecommendProjectActivity extends SingleContainerActivity<RecommandProjectFragment>{
	
	@Override
	protected String getTitleText() {
		return getString(R.string.msg_recommend_project);
	}

	@Override
	protected Class<RecommandProjectFragment> getPresenterClass() {
		return RecommandProjectFragment.class;
	}
}
