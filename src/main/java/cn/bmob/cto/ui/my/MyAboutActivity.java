/*
 * Shows AboutFragment in SingleContainerActivity's container, giving the base class the my_about
 * title and the presenter class.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.fragment.AboutFragment;

public class MyAboutActivity extends SingleContainerActivity<AboutFragment> {

    @Override
    protected String getTitleText() {
        return getString(R.string.my_about);
    }

    @Override
    protected Class getPresenterClass() {
        return AboutFragment.class;
    }
}
