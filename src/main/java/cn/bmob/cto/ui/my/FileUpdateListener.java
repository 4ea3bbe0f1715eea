/*
 * Second stage of an identity-document upload, run after FileUploadListener has stored the file:
 * on success it posts a notice, updates the matching setting entry and reloads verification info;
 * on failure it only posts message and code.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.UpdateListener;

class FileUpdateListener extends UpdateListener {

	final FileUploadListener parent;

	FileUpdateListener(FileUploadListener listener) {
		this.parent = listener;
	}

	@Override
	public void onSuccess() {
		parent.activity.postTask(parent.fileName + "上传成功");
		// 工作证 is sent with index 3 and every other file name with index 2, matching positions 3
		// and 2 in IdentyVerifySettingListener.
		if (parent.fileName.equals("工作证")) {
			parent.activity.settingView.b(
					parent.activity.getString(R.string.uploaded), 3);
		} else {
			parent.activity.settingView.b(
					parent.activity.getString(R.string.uploaded), 2);
		}
		parent.activity.loadVerifyInfo();
	}

	@Override
	public void onFailure(int code, String msg) {
		parent.activity.postTask(parent.fileName + "上传失败：" + msg + "(" + code
				+ ")");
	}

}
