/*
 * Handles a pick from the age list dialog. It passes the picked code to highlightItem for row 1 of
 * PersonalInfoFragment's sexAgeView, which it reaches through BasicInfoItemClick, and then saves
 * the same code as the user's "age" field.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class AgeChooseListener implements OnPickListener{
    
    final BasicInfoItemClick owner;
    
    AgeChooseListener(BasicInfoItemClick c){
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String code,
            String text) {
        // The row is set before the server update is sent, so the screen shows the new age without
        // waiting for AgeUpdateListener.
        owner.owner.highlightItem(owner.owner.sexAgeView,1,owner.owner.getString(R.string.choose), code);
        UserService.getInstance().updateField("age", code, new AgeUpdateListener(this));
    }

}
