/*
 * Runnable that PushClient.reconnect posts; a single instance is reused so removeCallbacks can
 * cancel it.
 */
package cn.bmob.push.lib.service;

/**
 * Delayed reconnect of a PushClient.
 */
final class ReconnectTask implements Runnable {

	private PushClient client;

	ReconnectTask(PushClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.runReconnect();
	}
}
