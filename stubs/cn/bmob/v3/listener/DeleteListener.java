/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of a delete, on the main thread.
 */
package cn.bmob.v3.listener;

public abstract class DeleteListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
