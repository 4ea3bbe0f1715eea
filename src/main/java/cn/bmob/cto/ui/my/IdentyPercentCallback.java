/*
 * Displays a percentage result through UserService.showSettingValue with index 0: null becomes 0%,
 * and any other value gets a percent sign appended, so 60 shows as 60%; failures are only logged
 * with message and code.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.service.UserService;

class IdentyPercentCallback implements ResultListener {

	final MyIdentyVerifyActivity activity;

	IdentyPercentCallback(MyIdentyVerifyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(Object percent) {
		UserService
				.getInstance()
				.showSettingValue(
						null,
						percent == null ? "0%" : percent + "%",
						activity.getString(R.string.get),
						activity.settingView, 0);
	}
	@Override
	public void onFailure(int code, String msg) {
		activity.log("计算百分比失败：" + msg + "(" + code + ")");
	}
}
