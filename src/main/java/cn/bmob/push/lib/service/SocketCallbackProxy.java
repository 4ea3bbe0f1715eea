/*
 * Marshals onDataReceived into a binder transaction to the callback's process: the interface
 * token, then the bundle behind a presence flag. The returned bundle is then read back into the
 * caller's bundle.
 */
package cn.bmob.push.lib.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of a callback living in another process; mirrors SocketCallbackStub, whose reply
 * carries no exception header.
 */
final class SocketCallbackProxy implements SocketCallback {

	private static final String DESCRIPTOR = "cn.bmob.push.lib.service.ISocketServiceCallback";

	private IBinder remote;

	SocketCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onDataReceived(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			SocketServiceProxy.writeBundle(data, bundle);
			remote.transact(SocketCallbackStub.TRANSACTION_onDataReceived, data, reply, 0);
			// The reply is read straight as the presence flag and bundle, with no exception header
			// before them.
			SocketServiceProxy.readBundle(reply, bundle);
		} finally {
			// Both parcels are recycled in finally, also when transact throws.
			reply.recycle();
			data.recycle();
		}
	}
}
