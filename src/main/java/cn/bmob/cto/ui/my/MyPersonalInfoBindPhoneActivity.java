/*
 * Phone binding screen that hosts BindPhoneFragment as presenter in a single container, with a
 * bind action in the title bar handled by BindPhoneActionListener. When the view is released,
 * releaseView only cancels the presenter's countdown.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.BindPhoneFragment;

public class MyPersonalInfoBindPhoneActivity extends SingleContainerActivity<BindPhoneFragment> {

    @Override
    protected String getTitleText() {
        return getString(R.string.my_personal_bind_phone);
    }

    @Override
    public CallbackListener getTitleListener() {
        return new BindPhoneActionListener(this);
    }

    @Override
    public Object getRightText() {
        return getString(R.string.bind);
    }

    /**
     * Stops the resend countdown with the screen.
     */
    @Override
    protected void releaseView() {
        presenter.cancelCountDown();
    }

    @Override
    protected Class<BindPhoneFragment> getPresenterClass() {
        return BindPhoneFragment.class;
    }
}
