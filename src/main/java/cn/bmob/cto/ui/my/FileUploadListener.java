/*
 * First stage of a document upload for the identity screen: it mirrors upload progress in the
 * activity's progress dialog, and once the file is stored it asks UserService to attach it to the
 * user under fileName, with FileUpdateListener taking that result.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

class FileUploadListener extends UploadFileListener {

	final MyIdentyVerifyActivity activity;
	final String fileName;
	final BmobFile file;

	FileUploadListener(MyIdentyVerifyActivity activity, String fileName,
			BmobFile file) {
		this.activity = activity;
		this.fileName = fileName;
		this.file = file;
	}

	@Override
	public void onSuccess() {
		UserService.getInstance().updateFile(fileName, file,
				new FileUpdateListener(this));
		// The dialog closes as soon as the attach request starts, so the second request runs with
		// no progress display.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.progressDialog.dismiss();
		activity.postTask(fileName + "上传出错：" + msg);
	}

	@Override
	public void onProgress(Integer progress) {
		activity.progressDialog.setProgress(progress);
	}
}
