/*
 * Maps an action-sheet choice to a stored sex code and saves it. Position 0 becomes 1 and shows
 * "男", position 1 becomes 2 and shows "女", and position 3 only dismisses. The dialog is closed
 * before the "sex" update is sent, and SexUpdateListener handles the result.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.ActionSheetDialog.ActionListener;
import cn.bmob.cto.service.UserService;

class SexChooseListener implements ActionListener {
    
    final BasicInfoItemClick owner;
    
    SexChooseListener(BasicInfoItemClick c) {
        owner = c;
    }
    

    @Override
    public void onAction(DialogInterface dialog, int position) {
        // Starts at 0, so a position outside 0, 1 and 3 (for example 2) saves 0 without changing
        // the row.
        Integer sex = 0;
        // Position 3 returns without any server call.
        if (position == 3) {// 取消
            dialog.dismiss();
        } else {
            if (position == 0) {
                sex = 1;
                owner.owner.highlightItem(owner.owner.sexAgeView,0,owner.owner.getString(R.string.choose), "男");
            } else if (position == 1) {
                sex = 2;
                owner.owner.highlightItem(owner.owner.sexAgeView,0,owner.owner.getString(R.string.choose), "女");
            }
            // Dismissal happens before the update, so the sheet closes even if the save later
            // fails.
            dialog.dismiss();
            //更新数据
            UserService.getInstance().updateField("sex", sex, new SexUpdateListener(this));
        }
    }

}
