/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of Bmob.getServerTime: the server clock in seconds.
 */
package cn.bmob.v3.listener;

public interface GetServerTimeListener {

	void onSuccess(long serverTimeSeconds);

	void onFailure(int code, String msg);
}
