/*
 * Handles a pick from the "个人状态" list. It shows the picked code in row 1 of PersonalTwoFragment's
 * settingView and saves the code as the user's "personalDemand" field; DemandUpdateListener
 * reports the result.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class DemandChooseListener implements OnPickListener {

    final PersonalTwoItemClick owner;

    DemandChooseListener(PersonalTwoItemClick c) {
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String code, String text) {
        owner.owner.highlightItem(owner.owner.settingView, 1, owner.owner.getString(R.string.choose), code);
        UserService.getInstance().updateField("personalDemand", code, new DemandUpdateListener(this));
    }

}
