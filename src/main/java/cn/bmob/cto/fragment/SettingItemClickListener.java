/*
 * Opens a list picker for the setting row tapped in ProjectPublishTwoFragment, giving each picker
 * the choose listener for that row's field.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;

import com.dtr.settingview.lib.SettingView;

class SettingItemClickListener implements SettingView.a_2 {
    final ProjectPublishTwoFragment parent;

    SettingItemClickListener(ProjectPublishTwoFragment p) {
        parent = p;
    }

    @Override
    public void a(int position) {
        // Positions follow initSettingItems: 0 stage, 1 financing, 2 team size, 3 demand; any
        // other position does nothing.
        if (position == 0) {
            DialogUtils.showListSelect(parent.getActivity(), "项目阶段", new StageChooseListener(this));
        } else if (position == 1) {
            DialogUtils.showListSelect(parent.context, "项目融资", new FinanceChooseListener(this));
        } else if (position == 2) {
            DialogUtils.showListSelect(parent.context, "团队规模", new TeamSizeChooseListener(this));
        } else if (position == 3) {
            DialogUtils.showListSelect(parent.context, "项目需求", new ProjectDemandChooseListener(this));
        }
    }
}
