/*
 * Turns each ISocketService call into one binder transaction. It writes the interface token and
 * the bundle, plus the callback binder for registration calls, then reads the reply in the order
 * the stub writes it: exception header, int result where there is one, then the bundle.
 */
package cn.bmob.push.lib.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ISocketService across processes; mirrors SocketServiceStub.
 */
final class SocketServiceProxy implements ISocketService {

	private static final String DESCRIPTOR = "cn.bmob.push.lib.service.ISocketService";

	private IBinder remote;

	SocketServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public int sendData(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			writeBundle(data, bundle);
			remote.transact(SocketServiceStub.TRANSACTION_sendData, data, reply, 0);
			// readException rethrows an exception the service wrote into the reply, so the result
			// is read only after a normal return.
			reply.readException();
			// Order matters: the int result comes before the returned bundle in the reply.
			int result = reply.readInt();
			readBundle(reply, bundle);
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerCallback(Bundle bundle, SocketCallback callback) throws RemoteException {
		transactCallback(SocketServiceStub.TRANSACTION_registerCallback, bundle, callback);
	}

	@Override
	public void unregisterCallback(Bundle bundle, SocketCallback callback) throws RemoteException {
		transactCallback(SocketServiceStub.TRANSACTION_unregisterCallback, bundle, callback);
	}

	/**
	 * Register and unregister share this body and differ only in the transaction code.
	 */
	private void transactCallback(int code, Bundle bundle, SocketCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			writeBundle(data, bundle);
			// A null callback is sent as a null binder.
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(code, data, reply, 0);
			reply.readException();
			readBundle(reply, bundle);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * A leading 1 or 0 marks whether a bundle follows, so a null bundle is encoded as a lone 0.
	 */
	static void writeBundle(Parcel parcel, Bundle bundle) {
		if (bundle != null) {
			parcel.writeInt(1);
			bundle.writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
	}

	/** Reads back the bundle the stub returns (its out/in-out value) into the caller's bundle. */
	static void readBundle(Parcel parcel, Bundle bundle) {
		// A returned bundle is read in only when the caller passed one; with a null caller bundle
		// the flag is read and the rest of the reply is left unread.
		if (parcel.readInt() != 0 && bundle != null)
			bundle.readFromParcel(parcel);
	}
}
