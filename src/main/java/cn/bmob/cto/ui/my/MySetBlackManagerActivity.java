/*
 * Blacklist management screen: a single-container activity titled my_set_black that hosts
 * BlacklistFragment as its presenter.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.BlacklistFragment;

public class MySetBlackManagerActivity extends
		SingleContainerActivity<BlacklistFragment> {

	@Override
	protected String getTitleText() {
		return getString(R.string.my_set_black);
	}

	@Override
	protected Class<BlacklistFragment> getPresenterClass() {
		return BlacklistFragment.class;
	}

}
