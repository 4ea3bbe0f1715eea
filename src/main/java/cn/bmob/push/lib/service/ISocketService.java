/*
 * Binder interface that clients of the push service use to send data and to register or unregister
 * callbacks for received data.
 */
package cn.bmob.push.lib.service;

public interface ISocketService extends android.os.IInterface {

	/**
	 * SocketServiceImpl returns the push client's send result, or 0 without "data".
	 */
	public int sendData(android.os.Bundle bundle) throws android.os.RemoteException;

	public void registerCallback(android.os.Bundle bundle, SocketCallback callback) throws android.os.RemoteException;

	public void unregisterCallback(android.os.Bundle bundle, SocketCallback callback) throws android.os.RemoteException;

}
