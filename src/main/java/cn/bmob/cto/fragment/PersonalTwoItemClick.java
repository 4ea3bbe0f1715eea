/*
 * Dispatches taps on PersonalTwoFragment's four rows by index to a picker: 0 the skill-direction
 * dialog, 1 the "个人状态" list, 2 the multi-choice expert areas, and 3 the "工作年限" list. Each picker's
 * listener writes the chosen value back to the same row index and to the server. Other positions
 * do nothing.
 */
package cn.bmob.cto.fragment;

import com.dtr.settingview.lib.SettingView;

import cn.bmob.cto.dialog.DialogUtils;

class PersonalTwoItemClick implements SettingView.a_2 {

    final PersonalTwoFragment owner;

    PersonalTwoItemClick(PersonalTwoFragment c) {
        owner = c;
    }

    @Override
    public void a(int position) {
        if (position == 0) {
            // 技能
            DialogUtils.showSkillDirection(owner.getActivity(), true, new SkillChooseListener(
                    this));
        } else if (position == 1) {
            // 个人状态
            DialogUtils.showListSelect(owner.context, "个人状态", new DemandChooseListener(this));
        } else if (position == 2) {
            // 技术擅长领域
            DialogUtils.showMultiChoice(owner.context, new ExpertAreaChooseListener(this));
        } else if (position == 3) {
            // 工作年限
            DialogUtils.showListSelect(owner.context, "工作年限", new WorkYearChooseListener(this));
        }
    }

}
