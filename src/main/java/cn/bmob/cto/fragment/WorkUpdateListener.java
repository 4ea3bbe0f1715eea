/*
 * Ends the update of an existing work experience: success hides the loading dialog, re-enables the
 * save button and closes the activity without a toast; failure does the same cleanup and shows the
 * error message and code.
 */
package cn.bmob.cto.fragment;

import android.widget.TextView;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.UpdateListener;

class WorkUpdateListener extends UpdateListener{

	final AddWorkFragment fragment;
	final TextView saveButton;

	WorkUpdateListener(AddWorkFragment v, TextView  s) {
		fragment = v;
		saveButton = s;
	}

	@Override
	public void onSuccess() {
		DialogUtils.dismissLoading();
		saveButton.setClickable(true);
		fragment.getActivity().finish();
	}

	@Override
	public void onFailure(int i, String msg) {
		saveButton.setClickable(true);
		DialogUtils.dismissLoading();
		fragment.showToast("工作经验更新失败：" + msg + "(" + i + ")");
	}
}
