/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Progress (percent) and result of BmobFile.upload, on the main thread.
 */
package cn.bmob.v3.listener;

public abstract class UploadFileListener {

	public abstract void onSuccess();

	public abstract void onProgress(Integer percent);

	public abstract void onFailure(int code, String msg);
}
