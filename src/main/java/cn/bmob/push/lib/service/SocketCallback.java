/*
 * Binder interface that receives pushed data as a Bundle from the service.
 */
package cn.bmob.push.lib.service;

public interface SocketCallback extends android.os.IInterface {
	/*
	 * 返回数据
	 */
	public void onDataReceived(android.os.Bundle data) throws android.os.RemoteException;
}
