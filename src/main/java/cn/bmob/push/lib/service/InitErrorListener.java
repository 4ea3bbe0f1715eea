/*
 * Error side of the push init request: any failure, whatever its kind, clears the saved server
 * URL.
 */
package cn.bmob.push.lib.service;

import cn.net.ErrorListener;
import cn.net.RequestError;

import cn.bmob.push.lib.util.PushPrefs;

/**
 * The RequestError is not inspected, and nothing is retried here.
 */
final class InitErrorListener implements ErrorListener {

	private PushClient pushClient;

	InitErrorListener(PushClient client) {
		this.pushClient = client;
	}

	@Override
	public final void onEvent(RequestError error) {
		// 清除保存的服务器URL
		new PushPrefs(pushClient.context).clearServerUrl();
	}

}
