/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of BmobQuery.findObjects, on the main thread; T names the table.
 */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

	/** Called by the app itself before it starts a query (the server does not call it). */
	public void onStart() {
		// a hook for subclasses that show progress
	}

	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String msg);
}
