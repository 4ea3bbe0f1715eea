/*
 * Handles row clicks on the second publish step. Each row opens a list picker keyed by its Chinese
 * title. The pick listener saves the answer to the draft under that same title and updates that
 * same row. A new pick listener is made on every click, and it holds this listener so it can reach
 * the fragment.
 */
package cn.bmob.cto.fragment;

import com.dtr.settingview.lib.SettingView;

import cn.bmob.cto.dialog.DialogUtils;

/**
 * Positions follow initSettingItems: 0 stage, 1 finance, 2 team size, 3 demand. Any other position
 * does nothing.
 */
class DraftSettingItemClickListener implements SettingView.a_2 {
	
	final ProjectPublishTwoDraftFragment fragment;
	DraftSettingItemClickListener(ProjectPublishTwoDraftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void a(int position) {
		switch(position){
		case 0:
			DialogUtils.showListSelect(fragment.getActivity(), "项目阶段", new DraftStageChooseListener(this));
			break;
		case 1:
			DialogUtils.showListSelect(fragment.context, "项目融资", new DraftFinanceChooseListener(this));
			break;
		case 2:
			DialogUtils.showListSelect(fragment.context, "团队规模", new DraftTeamSizeChooseListener(this));
			break;
		case 3:
			DialogUtils.showListSelect(fragment.context, "项目需求", new DraftDemandChooseListener(this));
			break;
		}
	}
}
