/*
 * Passes the social SDK's Weibo authorization callbacks on to LoginActivity. Start, error and
 * cancel only show toasts, while a completed authorization that carries a uid continues to
 * loginWithThirdParty under the type "weibo".
 */
package cn.bmob.cto.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeiboAuthListener implements SocializeListeners.UMAuthListener {

	final LoginActivity activity;

	WeiboAuthListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		activity.showToast("\u6b63\u5728\u6388\u6743\u4e2d...");
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		activity.log("\u5fae\u535a\u6388\u6743\u5b8c\u6210:" + bundle);
		// A null bundle or a missing or empty uid counts as failure, so loginWithThirdParty is
		// reached only with a uid present.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
			activity.loginWithThirdParty("weibo", bundle);
		} else {
			activity.showToast("\u6388\u6743\u5931\u8d25");
		}
	}

	@Override
	public void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
		activity.showToast("\u6388\u6743\u5931\u8d25\uff1a" + e.getMessage() + "(" + e.a() + ")");
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.showToast("\u6388\u6743\u53d6\u6d88");
	}

}
