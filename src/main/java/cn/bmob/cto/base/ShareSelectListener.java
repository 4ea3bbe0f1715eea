/*
 * Serves as both the share sheet's listener and the post listener. A chosen platform starts
 * postShare with this same object, which then receives onStart and onComplete. A null choice does
 * nothing.
 */
package cn.bmob.cto.base;

import cn.bmob.cto.dialog.ShareDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Shares to the platform chosen in the share sheet of BaseActivity.setupPlatforms and logs the
 * result.
 */
class ShareSelectListener implements ShareDialog.ShareListener, SocializeListeners.SnsPostListener {
	final BaseActivity activity;

	ShareSelectListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSelected(SHARE_MEDIA media) {
		if (media != null) {
			activity.socialController.postShare(activity, media, this);
		}
	}

	@Override
	public void onStart() {
		activity.log("分享开始");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status) {
		// Logs success only when status equals UMSocialService.OK; any other status is logged as a
		// failure with the raw code appended.
		activity.log("分享" + platform + (status == UMSocialService.OK ? "成功" : "失败：" + status));
	}
}
