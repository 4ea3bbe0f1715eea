/*
 * Completes PushManager's bind. On connect it stores the service under the manager's lock, clears
 * binding and registers the frame callback. On disconnect it drops the service so a later
 * startPush binds again.
 */
package cn.bmob.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.bmob.push.lib.service.ISocketService;
import cn.bmob.push.lib.service.SocketServiceStub;
import cn.bmob.push.lib.util.Logger;

/**
 * PushManager's connection to PushService: registers the frame callback once bound.
 */
final class PushServiceConnection implements ServiceConnection {

	private PushManager manager;

	PushServiceConnection(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		ISocketService service = SocketServiceStub.asInterface(binder);
		synchronized (manager) {
			manager.binding = false;
			manager.socketService = service;
		}
		// If no interface came back, nothing is registered, though binding is already cleared.
		if (service == null)
			return;
		try {
			// Registration runs outside the lock, so a slow remote call does not block startPush.
			// A RemoteException is only logged, and the service stays stored.
			service.registerCallback(null, manager.callback);
		} catch (RemoteException e) {
			Logger.info("registerCallback failed: " + e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized (manager) {
			manager.socketService = null;
		}
	}
}
