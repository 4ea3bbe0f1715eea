/*
 * Shows the label chosen in the verify dialog through settingView with index 1, then saves it to
 * verifyLabel; the display changes first, so a failed save is only logged.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.dialog.VerifyDialog;
import cn.bmob.cto.service.UserService;

class IdentyVerifyLabelCallback implements VerifyDialog.VerifyListener {
	
	final IdentyVerifySettingListener listener;
	
	IdentyVerifyLabelCallback(IdentyVerifySettingListener listener){
		this.listener = listener;
	}

	@Override
	public void onVerified(String label) {
		listener.activity.settingView.b(label, 1);
		// 上传label到verifyLabel字段
		UserService.getInstance().updateField("verifyLabel", label,
				new VerifyLabelUpdateListener(this));
	}
}
