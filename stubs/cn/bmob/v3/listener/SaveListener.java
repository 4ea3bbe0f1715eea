/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of a save, sign-up or login, on the main thread.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.server.MainThread;

public abstract class SaveListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);

	/** Hands the success to onSuccess on the main thread. */
	public void postOnSuccess() {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				onSuccess();
			}
		});
	}

	/** Hands a failure to onFailure on the main thread. */
	public void postOnFailure(final int code, final String msg) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				onFailure(code, msg);
			}
		});
	}
}
