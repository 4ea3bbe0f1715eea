/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Start of the SDK. The server runs in this process, so the key only names the app, and the
 * server's clock is this device's clock.
 */
package cn.bmob.v3;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.server.MainThread;
import cn.bmob.v3.server.Store;

public class Bmob {

	private static String applicationKey;

	private Bmob() {
	}

	/** Remembers the app key and loads the server's starting rows. */
	public static void initialize(Context context, String appKey) {
		applicationKey = appKey;
		Log.i("Bmob", "in-process server started for app key " + applicationKey + ", " + Store.rows("Conf").size() + " Conf rows");
	}

	/** The server time in seconds. */
	public static void getServerTime(Context context, final GetServerTimeListener listener) {
		final long seconds = System.currentTimeMillis() / 1000;
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(seconds);
			}
		});
	}
}
