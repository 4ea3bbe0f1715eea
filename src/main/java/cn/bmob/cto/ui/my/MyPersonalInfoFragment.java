/*
 * Hosts the PersonalTwoFragment presenter; each time afterResume runs it refreshes the setting
 * values and re-queries work experiences, so changes made on other screens appear on return.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.fragment.PersonalTwoFragment;

public class MyPersonalInfoFragment extends PresenterFragment<PersonalTwoFragment> {

	public static final MyPersonalInfoFragment newInstance() {
		return new MyPersonalInfoFragment();
	}

	@Override
	protected Class<PersonalTwoFragment> getPresenterClass() {
		return PersonalTwoFragment.class;
	}

	@Override
	protected void afterResume() {
		super.afterResume();
		presenter.refreshSettingValues();
		presenter.queryWorkExperiences();
	}

	@Override
	protected void releaseView() {
		super.releaseView();
	}

}
