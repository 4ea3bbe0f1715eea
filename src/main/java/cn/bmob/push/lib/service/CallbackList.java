/*
 * RemoteCallbackList subclass whose only addition is logging a dead callback together with the
 * service's package name; RemoteCallbackList itself removes the callback.
 */
package cn.bmob.push.lib.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import cn.bmob.push.lib.util.Logger;

/**
 * The remote callbacks registered with PushService; a callback whose process dies is dropped.
 *
 * @ClassName: CallbackList
 */
final class CallbackList<E extends IInterface> extends RemoteCallbackList<E> {

	private PushService service;

	CallbackList(PushService service) {
		this.service = service;
	}

	@Override
	public void onCallbackDied(E callback) {
		Logger.logWithTag("PushService", service.getPackageName() + " lost callback " + callback);
	}
}
