/*
 * Feedback screen that hosts FeedbackFragment through PresenterActivity, with no title override.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.base.PresenterActivity;
import cn.bmob.cto.fragment.FeedbackFragment;

public class MySetFeedbackActivity extends PresenterActivity<FeedbackFragment> {

	@SuppressWarnings("rawtypes")
	@Override
	protected Class getPresenterClass() {
		return FeedbackFragment.class;
	}

}
