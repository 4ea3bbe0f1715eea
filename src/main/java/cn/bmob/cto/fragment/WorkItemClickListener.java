/*
 * Routes taps on the work form's four rows. The company and position rows open
 * MyPersonalInfoSetNameActivity with the current text and request codes 10 and 11. The two date
 * rows open a picker whose result goes to WorkStartDateCallback or LeaveDateSelectListener, and
 * any other position does nothing.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.ui.my.MyPersonalInfoSetNameActivity;

import com.dtr.settingview.lib.SettingView;

//工作经验修改/详情回调
class WorkItemClickListener implements SettingView.a_2 {

    final AddWorkFragment fragment;

    WorkItemClickListener(AddWorkFragment addWorkFragment) {
        fragment = addWorkFragment;
    }

    @Override
    public void a(int position) {
        Bundle b = new Bundle();
        if (position == 0) {
            b.putString("type", fragment.type);
            b.putString("text", fragment.workExperience.getCompany());
            // The "from" value 1 or 2 and request code 10 or 11 differ per row and must stay
            // paired with their row.
            b.putInt("from", 1);//1表示从公司跳转
            fragment.launchActivityForResult(MyPersonalInfoSetNameActivity.class, b,10);
        } else if (position == 1) {
            b.putString("type", fragment.type);
            b.putString("text", fragment.workExperience.getPosition());
            b.putInt("from", 2);//2表示从职位跳转
            fragment.launchActivityForResult(MyPersonalInfoSetNameActivity.class, b,11);
        } else if (position == 2) {
            DialogUtils.showTextOption(fragment.getActivity(), false, "请选择入职时间",new WorkStartDateCallback(this));
        } else if (position == 3) {// 显示离职时间选择
            // Only the leave-date dialog is opened with true as its second argument.
            DialogUtils.showTextOption(fragment.getActivity(), true, "请选择离职时间",new LeaveDateSelectListener(this));
        }
    }
}
