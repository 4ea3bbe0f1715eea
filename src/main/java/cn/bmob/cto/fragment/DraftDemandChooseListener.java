/*
 * Created by DraftSettingItemClickListener each time row 3 is clicked. The fragment is reached
 * through that owner. The second value passed to onPicked is ignored, and the draft is written
 * before the row is redrawn.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

/**
 * Saves the picked demand to the local draft under "项目需求". It then passes row 3, the prompt text
 * and the pick to highlightItem.
 */
class DraftDemandChooseListener implements BaseWheelDialog.OnPickListener {
	final DraftSettingItemClickListener owner;
	DraftDemandChooseListener(DraftSettingItemClickListener owner){
		this.owner=owner;
	}

	@Override
	public void onPicked(DialogInterface dialog, String result, String other) {
		ProjectRepository.getInstance().saveTempField("项目需求", result);
		owner.fragment.highlightItem(owner.fragment.settingView, 3, owner.fragment.getString(R.string.choose), result);
	}
}
