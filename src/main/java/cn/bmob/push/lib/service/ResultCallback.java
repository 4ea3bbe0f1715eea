/*
 * Receives the server URL obtained when push initialisation finishes.
 */
package cn.bmob.push.lib.service;

/**
 * 处理接口返回消息的结果回调
 */
public interface ResultCallback {
	
	void onResult(String serverUrl);
}
