/*
 * Passes the social SDK's WeChat authorization callbacks on to LoginActivity under the type
 * "weixin"; start, error and cancel only show toasts.
 */
package cn.bmob.cto.ui.login;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {

	final LoginActivity activity;

	WeixinAuthListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		activity.showToast("\u6b63\u5728\u6388\u6743\u4e2d...");
	}

	@Override
	public void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
		activity.showToast("\u6388\u6743\u5931\u8d25\uff1a" + e.getMessage() + "(" + e.a() + ")");
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		activity.log("\u6388\u6743\u5b8c\u6210,\u8fd4\u56de\u7684Bundle:" + bundle.toString());
		// No uid check is made here, unlike WeiboAuthListener; the bundle goes on as it arrived,
		// and ThirdLoginListener later maps "weixin" to SHARE_MEDIA.WEIXIN.
		activity.loginWithThirdParty("weixin", bundle);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.showToast("\u53d6\u6d88\u6388\u6743");
	}

}
