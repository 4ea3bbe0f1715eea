/*
 * Acts on the position passed to a: 0 opens basic personal info, 1 opens the verify-label dialog,
 * 2 and 3 open a photo sheet with the ID-photo or business-card listener, and any other position
 * does nothing.
 */
package cn.bmob.cto.ui.my;

import com.dtr.settingview.lib.SettingView;

import cn.bmob.cto.dialog.DialogUtils;

class IdentyVerifySettingListener implements SettingView.a_2 {

	final MyIdentyVerifyActivity activity;

	IdentyVerifySettingListener(MyIdentyVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		if (position == 0) {
			// 基本资料
			activity.launchActivity(MyPersonalInfoActivity.class, null, false);
		} else if (position == 1) {
			// 实名认证标签
			DialogUtils.showVerifyDialog(activity,new IdentyVerifyLabelCallback(this));
		} else if (position == 2) {
			DialogUtils
					.showPhotoSheet(activity,new IdentyIdPhotoDialogListener(this));
		} else if (position == 3) {
			// 工作证
			DialogUtils.showPhotoSheet(activity,new IdentyBusinessCardDialogListener(this));
		}
	}

}
