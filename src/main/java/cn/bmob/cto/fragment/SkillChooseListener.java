/*
 * Handles a skill-direction pick. The display text is preferred over the code, and the chosen
 * value is shown in row 0 of settingView and saved as "skill". SkillUpdateListener then handles
 * the outcome.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class SkillChooseListener implements OnPickListener {

    final PersonalTwoItemClick owner;

    SkillChooseListener(PersonalTwoItemClick c) {
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String code, String text) {
        owner.owner.onMessage("onChoose :" + code + ",city=" + text);
        String value = "";
        // Falls back to the code when the text is null or empty; for example, code "x" with empty
        // text shows and stores "x".
        if (!TextUtils.isEmpty(text)) {
            value = text;
        } else {
            value = code;
        }
        owner.owner.highlightItem(owner.owner.settingView,0, owner.owner.getString(R.string.choose), value);
        UserService.getInstance().updateField("skill", value, new SkillUpdateListener(this));
    }

}
