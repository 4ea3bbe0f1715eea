/*
 * Grid tap handler for ShareDialog that turns the tapped label into a share platform for the
 * dialog's listener and then dismisses the dialog.
 */
package cn.bmob.cto.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享项点击事件的监听
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

	// 持有对话框引用
	final ShareDialog dialog;

	// 构造方法
	ShareItemClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.dialog.listener != null) {
			String mediaString = null;
			SHARE_MEDIA media = null;
			mediaString = this.dialog.shareItems.get(position);
			// 根据分享项的名称确定分享平台，未匹配时为null
			if (mediaString.equals("微信")) {
				media = SHARE_MEDIA.WEIXIN;
			} else if (mediaString.equals("朋友圈")) {
				media = SHARE_MEDIA.WEIXIN_CIRCLE;
			} else if (mediaString.equals("QQ")) {
				media = SHARE_MEDIA.QQ;
			} else if (mediaString.equals("QQ空间")) {
				media = SHARE_MEDIA.QZONE;
			} else if (mediaString.equals("微博")) {
				media = SHARE_MEDIA.SINA;
			} else if (mediaString.equals("短信")) {
				media = SHARE_MEDIA.SMS;
			}
			this.dialog.listener.onShareSelected(media);
		}
		// Dismisses whether or not a listener is set.
		this.dialog.dismiss();
	}

}
