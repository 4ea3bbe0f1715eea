/*
 * Ends the saving of a new work experience: both outcomes re-enable the save button and hide the
 * loading dialog; success also deletes the temporary work record, toasts and closes the activity,
 * while failure shows the error message and code.
 */
package cn.bmob.cto.fragment;

import android.widget.TextView;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.v3.listener.SaveListener;

class WorkSaveListener extends SaveListener{

	final AddWorkFragment fragment;
	final TextView saveButton;

	WorkSaveListener(AddWorkFragment v, TextView sb) {
		fragment = v;
		saveButton = sb;
	}

	@Override
	public void onSuccess() {

		saveButton.setClickable(true);

		DialogUtils.dismissLoading();
		fragment.showToast("工作经验保存成功");
		// Runs only after a successful save, so a failed save leaves the temporary record in
		// place.
		WorkExperienceService.getInstance().deleteTempWorkExperience();
		fragment.getActivity().finish();

	}

	@Override
	public void onFailure(int i, String s) {

		saveButton.setClickable(true);

		DialogUtils.dismissLoading();
		fragment.showToast("工作经验保存失败：" + s + "(" + i + ")");
	}
}
