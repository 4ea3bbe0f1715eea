/*
 * Receiving side of the SocketCallback Binder interface. The constructor attaches this object
 * under the callback descriptor. asInterface returns the local object for an in-process binder and
 * wraps any other binder in a SocketCallbackProxy. onTransact unpacks incoming onDataReceived
 * calls.
 */
package cn.bmob.push.lib.service;

public abstract class SocketCallbackStub extends android.os.Binder implements
		SocketCallback {

	static final int TRANSACTION_onDataReceived = 1;

	/* 关联接口描述符 */
	public SocketCallbackStub() {
		this.attachInterface(this,
				"cn.bmob.push.lib.service.ISocketServiceCallback");
	}

	public static SocketCallback asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = (android.os.IInterface) obj
				.queryLocalInterface("cn.bmob.push.lib.service.ISocketServiceCallback");
		if (((iin != null) && (iin instanceof SocketCallback))) {
			return ((SocketCallback) iin);
		}
		return new SocketCallbackProxy(obj);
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
		case TRANSACTION_onDataReceived: {
			data.enforceInterface("cn.bmob.push.lib.service.ISocketServiceCallback");
			android.os.Bundle _arg0;
			// A leading int of 0 marks a null Bundle; any other value means a Bundle follows in
			// the parcel.
			if ((0 != data.readInt())) {
				_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onDataReceived(_arg0);
			// The same Bundle is written back into the reply, behind the same presence flag.
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case INTERFACE_TRANSACTION: {
			reply.writeString("cn.bmob.push.lib.service.ISocketServiceCallback");
			return true;
		}
		}

		// Unknown codes fall through to the default Binder handling.
		return super.onTransact(code, data, reply, flags);
	}
}
