/*
 * Created by DraftSettingItemClickListener each time row 1 is clicked, and it reaches the fragment
 * through that owner. Only the first picked value is used; the second is ignored. The draft is
 * saved before the row is redrawn.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

/**
 * Saves the picked finance stage to the local draft under "项目融资". It then passes row 1, the prompt
 * text and the pick to highlightItem.
 */
class DraftFinanceChooseListener implements BaseWheelDialog.OnPickListener {
	final DraftSettingItemClickListener owner;
	DraftFinanceChooseListener(DraftSettingItemClickListener owner){
		this.owner=owner;
	}

	@Override
	public void onPicked(DialogInterface dialog, String result, String other) {
		ProjectRepository.getInstance().saveTempField("项目融资", result);
		owner.fragment.highlightItem(owner.fragment.settingView, 1, owner.fragment.getString(R.string.choose), result);
	}
}
