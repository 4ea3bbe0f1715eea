/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Hands every listener callback to the main (UI) thread, as the screens update views from them.
 */
package cn.bmob.v3.server;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

	private MainThread() {
	}

	/** Queues the callback on the main looper; it never runs inline, even on the main thread. */
	public static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
