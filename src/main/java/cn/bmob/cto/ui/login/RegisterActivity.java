/*
 * Hosts RegisterFragment as the single presenter of a titled container screen; the base class asks
 * for the title and presenter class, and releaseView cancels the fragment's timer when the view is
 * torn down.
 */
package cn.bmob.cto.ui.login;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.RegisterFragment;

/**
 * The registration screen (phone, SMS code, password), opened from the login screen. Its code
 * countdown stops with the screen.
 */
public class RegisterActivity extends SingleContainerActivity<RegisterFragment> {

	@Override
	protected String getTitleText() {
		return getString(R.string.register);
	}

	@Override
	protected void releaseView() {
		presenter.cancelTimer();
	}

	@Override
	protected Class<RegisterFragment> getPresenterClass() {
		return RegisterFragment.class;
	}
}
