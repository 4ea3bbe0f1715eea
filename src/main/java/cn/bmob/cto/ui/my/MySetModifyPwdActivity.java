package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ModifyPwdFragment;

public class MySetModifyPwdActivity extends
		SingleContainerActivity<ModifyPwdFragment> {

	@Override
	protected String getTitleText() {
		return getString(R.string.my_set_alert);
	}

	@Override
	public Object getRightText() {
		return getString(R.string.yes);
	}

	/**
	 * The listener's onFinish uses presenter as a ModifyPwdFragment, so getPresenterClass must keep
	 * returning that class.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public CallbackListener getTitleListener() {
		return new MySetModifyPwdListener(this);
	}

	@Override
	protected Class getPresenterClass() {
		return ModifyPwdFragment.class;
	}

}
