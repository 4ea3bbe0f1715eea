/*
 * Lets the calling thread use the network by replacing its StrictMode policy with a copy of the
 * current one plus permitNetwork; other threads keep their own policy.
 */
package cn.bmob.push.lib.util;

import android.os.StrictMode;

/**
 * Prepares the calling thread for a push message: a message is handed to the socket on the
 * thread that made it (a binder call), so network use is permitted on that thread.
 *
 * @ClassName: PushEnvironment
 */
public final class PushEnvironment {

	public static void init() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(
				StrictMode.getThreadPolicy()).permitNetwork().build());
	}
}
