/*
 * Handles the multi-choice result for expert areas. A non-empty result is shown as a label in row
 * 2 of settingView and stored as "expertArea" after DensityUtils.formatValue. An empty or null
 * result only produces a message, and nothing is saved.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.MultiChoiceDialog.ChoiceListener;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.DensityUtils;

class ExpertAreaChooseListener implements ChoiceListener {

    final PersonalTwoItemClick owner;

    ExpertAreaChooseListener(PersonalTwoItemClick c) {
        owner = c;
    }

    @Override
    public void onChosen(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The label drops everything from the last comma on, so "a,b," becomes "a,b". The data
            // must contain a comma; with none, lastIndexOf gives -1 and substring throws.
            String label = data.substring(0, data.lastIndexOf(","));
            owner.owner.highlightItem(owner.owner.settingView, 2, owner.owner.getString(R.string.choose), label);
            UserService.getInstance().updateField("expertArea", DensityUtils.formatValue(data), new ExpertAreaUpdateListener(this));
        } else {
            owner.owner.onMessage("未选择擅长领域");
        }
    }
}
