/*
 * Created by DraftSettingItemClickListener each time row 2 is clicked, and it reaches the fragment
 * through that owner. Only the first picked value is used; the second is ignored. The draft is
 * saved before the row is redrawn.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

/**
 * Saves the picked team size to the local draft under "团队规模". It then passes row 2, the prompt
 * text and the pick to highlightItem.
 */
class DraftTeamSizeChooseListener implements BaseWheelDialog.OnPickListener {
	final DraftSettingItemClickListener owner;
	DraftTeamSizeChooseListener(DraftSettingItemClickListener owner){
		this.owner=owner;
	}

	@Override
	public void onPicked(DialogInterface dialog, String result, String other) {
		ProjectRepository.getInstance().saveTempField("团队规模", result);
		owner.fragment.highlightItem(owner.fragment.settingView, 2, owner.fragment.getString(R.string.choose), result);
	}
}
