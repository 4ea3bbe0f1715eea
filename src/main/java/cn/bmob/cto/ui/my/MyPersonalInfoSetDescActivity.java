/*
 * Screen for editing the personal description, hosting PersonalDescFragment in a single container.
 * The title bar's save text is handled by PersonalInfoSetDescListener, and the title comes from
 * the my_personal_one_desc1 string.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.PersonalDescFragment;

public class MyPersonalInfoSetDescActivity extends SingleContainerActivity<PersonalDescFragment> {

    @Override
    protected String getTitleText() {
        return getString(R.string.my_personal_one_desc1);
    }

    @Override
    public CallbackListener getTitleListener() {
        return new PersonalInfoSetDescListener(this);
    }

    @Override
    public Object getRightText() {
        return getString(R.string.save);
    }

    @Override
    protected Class<PersonalDescFragment> getPresenterClass() {
        return PersonalDescFragment.class;
    }
}
