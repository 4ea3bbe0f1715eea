/*
 * Binder stub for ISocketService. onTransact reads each call's arguments from the parcel, calls
 * the matching method on this object, and writes the reply. In PushService that object is
 * SocketServiceImpl. asInterface returns a local object for an in-process binder and wraps any
 * other binder in a SocketServiceProxy.
 */
package cn.bmob.push.lib.service;

public abstract class SocketServiceStub extends android.os.Binder implements
ISocketService {

	/**
	 * These codes choose the branch in onTransact, so a caller must send the same numbers.
	 */
	static final int TRANSACTION_registerCallback = 1;
	static final int TRANSACTION_unregisterCallback = 2;
	static final int TRANSACTION_sendData = 3;

	public SocketServiceStub() {
		/* 关联接口描述符 */
		this.attachInterface(this,
				"cn.bmob.push.lib.service.ISocketService");
	}

	public static ISocketService asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// queryLocalInterface finds this stub only for a binder in the same process, so local
		// callers skip parceling.
		android.os.IInterface iin = (android.os.IInterface) obj
				.queryLocalInterface("cn.bmob.push.lib.service.ISocketService");
		if (((iin != null) && (iin instanceof ISocketService))) {
			return ((ISocketService) iin);
		}
		return new SocketServiceProxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
			android.os.Parcel reply, int flags) throws android.os.RemoteException {

		// 判断是哪种操作
		switch (code) {
		case TRANSACTION_registerCallback: {
			data.enforceInterface("cn.bmob.push.lib.service.ISocketService");
			android.os.Bundle _arg0;
			// An int flag comes before each Bundle: 0 means null, and anything else means a
			// parcelled Bundle follows.
			if ((0 != data.readInt())) {
				_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			SocketCallback _arg1;
			// The callback arrives as a strong binder and is wrapped by
			// SocketCallbackStub.asInterface, which gives null for a null binder.
			_arg1 = SocketCallbackStub
					.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0, _arg1);
			// The reply holds the no-exception marker and then the Bundle behind its presence
			// flag.
			reply.writeNoException();
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface("cn.bmob.push.lib.service.ISocketService");
			android.os.Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			SocketCallback _arg1;
			_arg1 = SocketCallbackStub
					.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0, _arg1);
			reply.writeNoException();
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_sendData: {
			data.enforceInterface("cn.bmob.push.lib.service.ISocketService");
			android.os.Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.sendData(_arg0);
			reply.writeNoException();
			// For sendData the int result comes before the Bundle flag, so a reader must take it
			// first.
			reply.writeInt(_result);
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		// Answers descriptor queries with this interface's name.
		case INTERFACE_TRANSACTION: {
			reply.writeString("cn.bmob.push.lib.service.ISocketService");
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
