/*
 * Report screen that hosts ReportFragment through PresenterActivity, with no other overrides.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.base.PresenterActivity;
import cn.bmob.cto.fragment.ReportFragment;

public class ReportActivity extends PresenterActivity<ReportFragment> {

    @Override
    protected Class<ReportFragment> getPresenterClass() {
        return ReportFragment.class;
    }
}
