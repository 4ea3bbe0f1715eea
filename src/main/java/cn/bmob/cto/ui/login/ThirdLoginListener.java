/*
 * Handles the result of a Bmob third-party login for LoginActivity. On success it logs the auth
 * JSON and asks ChatUserManager to check the binding and update the install record for the current
 * user. Then, if the user has no city yet, it maps loginType to a SHARE_MEDIA platform and fetches
 * the profile through UserInfoListener; otherwise it goes straight to MainActivity. On failure it
 * hides the loading dialog and shows a toast with the message and code.
 */
package cn.bmob.cto.ui.login;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.OtherLoginListener;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

class ThirdLoginListener extends OtherLoginListener {

	final LoginActivity activity;
	final String loginType;

	ThirdLoginListener(LoginActivity loginActivity, String loginType) {
		this.activity = loginActivity;
		this.loginType = loginType;
	}

	@Override
	public void onSuccess(JSONObject userAuth) {
		SHARE_MEDIA platform = null;
		activity.log("Bmob\u7b2c\u4e09\u65b9\u767b\u9646\u6210\u529f\uff1a" + userAuth.toString());

		// 更新用户表中对应信息
		cn.bmob.im.ChatUserManager.getInstance(activity).checkBindSuccess(
				activity.getCurrentUser().getObjectId());
		// UpdateUserListener only logs the outcome, so login goes on without waiting for this
		// update.
		cn.bmob.im.ChatUserManager.getInstance(activity).updateInstallIdForUser(activity.getCurrentUser(),new UpdateUserListener(this));

		if (activity.getCurrentUser().getCity() == null) {
			if (loginType.equals("qq")) {
				platform = SHARE_MEDIA.QQ;
			} else if (loginType.equals("weibo")) {
				platform = SHARE_MEDIA.SINA;
			} else if (loginType.equals("weixin")) {
				platform = SHARE_MEDIA.WEIXIN;
			}
			activity.socialController.a(activity, platform,
					new UserInfoListener(this));
		} else {
			// The loading dialog is dismissed here only on this branch; on the profile path
			// UserInfoListener.onComplete dismisses it.
			DialogUtils.dismissLoading();
			// 直接进入主页面
			activity.launchActivity(MainActivity.class, null, true);
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		DialogUtils.dismissLoading();
		activity.showToast("\u7b2c\u4e09\u65b9\u767b\u9646\u5931\u8d25\uff1a" + msg + "(" + code + ")");
	}

}
