/*
 * Static entry point that only forwards to the PushManager singleton; repeated calls bind only
 * once while a binding exists.
 */
package cn.bmob.push;

import android.content.Context;

/**
 * Start of the push library, called when the IM SDK is initialised: starts PushService and
 * binds to it (PushManager.startPush).
 */
public final class PushStarter {

	public static void start(Context context) {
		PushManager.getInstance().startPush(context);
	}
}
