/*
 * Created by DraftSettingItemClickListener each time row 0 is clicked, and it reaches the fragment
 * through that owner. Only the first picked value is used, and the draft is saved before the row
 * is redrawn.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

/**
 * Saves the picked stage to the local draft under "项目阶段". It then passes row 0, the prompt text
 * and the pick to highlightItem.
 */
class DraftStageChooseListener implements BaseWheelDialog.OnPickListener {
	final DraftSettingItemClickListener owner;
	DraftStageChooseListener(DraftSettingItemClickListener owner){
		this.owner=owner;
	}

	@Override
	public void onPicked(DialogInterface dialog, String result, String other) {
		ProjectRepository.getInstance().saveTempField("项目阶段", result);
		owner.fragment.highlightItem(owner.fragment.settingView, 0, owner.fragment.getString(R.string.choose), result);
	}
}
