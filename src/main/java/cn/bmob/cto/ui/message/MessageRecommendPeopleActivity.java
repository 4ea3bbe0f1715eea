/*
 * Hosts RecommandPeopleFragment in a SingleContainerActivity, titled with the msg_recommend_people
 * string; all other behaviour comes from the base class.
 */
package cn.bmob.cto.ui.message;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.RecommandPeopleFragment;

/** 推荐人页面
 */
public class MessageRecommendPeopleActivity extends SingleContainerActivity<RecommandPeopleFragment>{
	
	@Override
	protected String getTitleText() {
		return getString(R.string.msg_recommend_people);
	}

	@Override
	protected Class<RecommandPeopleFragment> getPresenterClass() {
		return RecommandPeopleFragment.class;
	}
}
