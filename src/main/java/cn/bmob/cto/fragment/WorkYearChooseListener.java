/*
 * Handles a pick from the "工作年限" list. It shows the picked code in row 3 of settingView and saves
 * it as "workYear", the same key refreshSettingValues passes when showing that row.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class WorkYearChooseListener implements OnPickListener {

    final PersonalTwoItemClick owner;

    WorkYearChooseListener(PersonalTwoItemClick c) {
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String code, String text) {
        owner.owner.highlightItem(owner.owner.settingView, 3, owner.owner.getString(R.string.choose), code);
        UserService.getInstance().updateField("workYear", code,new WorkYearUpdateListener(this));
    }

}
