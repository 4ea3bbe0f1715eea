/*
 * One instance serves one draft field on the first publish step. As the click listener it opens a
 * picker, and as the pick listener it receives the answer. For "地区" a two-level city sheet is
 * shown; any other field name is passed to showListSelect as the list key. After saving,
 * loadProject re-reads the draft so the screen shows the new value.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.view.View;

import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.ProjectRepository;

/**
 * Region ("地区", a province and city wheel) or scope ("领域", the scopes list) of the project
 * draft: the pick is saved in the draft and shown.
 */
class DraftChoiceListener implements View.OnClickListener, BaseWheelDialog.OnPickListener {
	final ProjectPublishOneDraftFragment owner;
	final String field;

	DraftChoiceListener(ProjectPublishOneDraftFragment owner, String field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public void onClick(View v) {
		if (field.equals("地区")) {
			DialogUtils.showChoiceSheet(owner.getActivity(), "城市", this);
		} else {
			DialogUtils.showListSelect(owner.getActivity(), field, this);
		}
	}

	@Override
	public void onPicked(DialogInterface dialog, String value, String value2) {
		// The region is stored as "province city", as the edit screen stores it.
		ProjectRepository.getInstance().saveTempField(field, field.equals("地区") ? value + " " + value2 : value);
		owner.loadProject();
	}
}
