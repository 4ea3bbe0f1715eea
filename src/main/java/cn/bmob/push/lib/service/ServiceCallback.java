/*
 * Passes the server URL from initialisation back to its PushClient through the static
 * PushClient.handleResult.
 */
package cn.bmob.push.lib.service;

final class ServiceCallback implements ResultCallback {

	private PushClient pushClient;

	ServiceCallback(PushClient client) {
		this.pushClient = client;
	}

	@Override
	public final void onResult(String serverUrl) {
		PushClient.handleResult(this.pushClient, serverUrl);
	}
}
