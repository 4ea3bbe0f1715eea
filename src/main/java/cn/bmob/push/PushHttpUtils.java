/*
 * Static connectivity check that reports only whether some network is connected, not whether a
 * server can be reached.
 */
package cn.bmob.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helpers of the push library.
 *
 * @ClassName: PushHttpUtils
 */
public final class PushHttpUtils {

	/**
	 * @return whether an active network is connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline.
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
