/*
 * Settings screen: a single-container activity titled my_set that hosts SettingsFragment, returned
 * as a raw Class.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.SettingsFragment;

public class MySetActivity extends SingleContainerActivity<SettingsFragment> {

	@Override
	protected String getTitleText() {
		return getString(R.string.my_set);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected Class getPresenterClass() {
		return SettingsFragment.class;
	}

}
