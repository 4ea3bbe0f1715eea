/*
 * Handles row clicks on the project experience form of AddProjectFragment. Rows 0 and 1 open the
 * shared text editors through the fragment, so their answers come back to its result handling.
 * Rows 2 and 3 open a date option dialog, and its pick goes to StartDateCallback or
 * EndDateCallback, each built with this listener. Any other position does nothing.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.ui.project.ProjectPublishSetInfoActivity;
import cn.bmob.cto.ui.project.ProjectPublishSetNameActivity;

import com.dtr.settingview.lib.SettingView;

//项目经验增加/修改
class AddProjectItemClickListener implements SettingView.a_2 {

    final AddProjectFragment owner;

    AddProjectItemClickListener(AddProjectFragment addProjectFragment) {
        owner = addProjectFragment;
    }

    /**
     * Positions match the item order built in initSettingItems. Name and description open editor
     * screens with request codes 1 and 2, prefilled only when an existing project is edited.
     */
    @Override
    public void a(int position) {
        // A fresh bundle per click, so extras from an earlier row never carry into the next
        // launch.
        Bundle b = new Bundle();
        if (position == 0) {
            // The "from" value is 0 for the name row and 3 for the description row. The same
            // editor screens read it.
            b.putInt("from", 0);
            if (owner.projectExperience != null) {
                b.putString("text", owner.projectExperience.getName());
            }
            owner.launchActivityForResult(ProjectPublishSetNameActivity.class, b, 1);
        } else if (position == 1) {
            b.putInt("from", 3);
            if (owner.projectExperience != null) {
                b.putString("text", owner.projectExperience.getDescr());
            }
            owner.launchActivityForResult(ProjectPublishSetInfoActivity.class, b, 2);
        } else if (position == 2) {
            // The picker range is bounded by the parent work's start and end, so the "work" extra
            // must be present.
            DialogUtils.showTextOptions(owner.getActivity(), false, owner.workExperience.getStartTime(), owner.workExperience.getEndTime(), "请选择开始时间",new StartDateCallback(this));
        } else if (position == 3) {// 显示结束时间选择
        	// Same range as row 2; the boolean argument is true here and false for the start time.
        	DialogUtils.showTextOptions(owner.getActivity(), true, owner.workExperience.getStartTime(), owner.workExperience.getEndTime(), "请选择结束时间",new EndDateCallback(this));
        }

    }
}
