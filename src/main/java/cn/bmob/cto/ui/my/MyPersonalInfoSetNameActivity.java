/*
 * Hosts PersonalNameFragment under a title picked by the from extra, with save as the right text
 * and MyPersonalInfoSetNameListener for the title actions.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.PersonalNameFragment;

public class MyPersonalInfoSetNameActivity extends
		SingleContainerActivity<PersonalNameFragment> {

	@Override
	protected String getTitleText() {
		// from 1 gives the company title, 2 the position title, and any other value, including a
		// missing extra read as 0, the name title.
		int from = getBundleExtra().getInt("from", 0);
		if (from == 1) {
			return getString(R.string.my_personal_add_company1);
		} else if (from == 2) {
			return getString(R.string.my_personal_add_position1);
		}
		return getString(R.string.my_personal_one_name1);
	}

	@Override
	public CallbackListener getTitleListener() {
		return new MyPersonalInfoSetNameListener(this);
	}

	@Override
	public Object getRightText() {
		return getString(R.string.save);
	}

	@Override
	protected Class<PersonalNameFragment> getPresenterClass() {
		return PersonalNameFragment.class;
	}

}
