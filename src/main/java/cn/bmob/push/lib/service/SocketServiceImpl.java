/*
 * Bridges socket-service calls onto a PushService: sendData wraps the bundle's "data" bytes in a
 * PushMessage for the service's push client, and callbacks are registered or unregistered in the
 * service's callback collection, with the result logged.
 */
package cn.bmob.push.lib.service;

import android.os.Bundle;

import cn.bmob.push.lib.util.Logger;

final class SocketServiceImpl extends SocketServiceStub {

	private PushService service;

	SocketServiceImpl(PushService service) {
		this.service = service;
	}

	@Override
	public final int sendData(Bundle bundle) {

		byte[] data = bundle.getByteArray("data");
		if (data != null)
			return this.service.pushClient.send(new PushMessage(data));

		// Without a "data" byte array nothing is sent and 0 is returned.
		return 0;
	}

	@Override
	public final void registerCallback(Bundle bundle, SocketCallback callback) {
		if (callback != null) {
			Logger.logWithTag("PushService", "registerCallback isRegistered"
					+ this.service.callbacks.register(callback));
		}
	}

	@Override
	public final void unregisterCallback(Bundle bundle, SocketCallback callback) {
		if (callback != null) {
			Logger.logWithTag("PushService", "registerCallback isUnregistered"
					+ this.service.callbacks.unregister(callback));
		}
	}
}
