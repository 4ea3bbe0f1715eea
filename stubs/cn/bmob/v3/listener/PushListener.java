/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of BmobPushManager.pushMessage, on the main thread.
 */
package cn.bmob.v3.listener;

public interface PushListener {

	void onSuccess();

	void onFailure(int code, String msg);
}
