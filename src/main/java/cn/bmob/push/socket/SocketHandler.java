/*
 * Holds at most one live SocketClient: connect replaces it and disconnect drops it. The client
 * calls opened, received and closed back with itself as the source. Each of these first checks,
 * under the lock, that the source is still the current client, then runs the subclass hook outside
 * the lock, so the hook never runs while this object's monitor is held.
 */
package cn.bmob.push.socket;

import java.net.URI;

import cn.bmob.push.lib.util.Logger;

/**
 * A WebSocket connection with text frames (Java-WebSocket client underneath). Subclasses get
 * the open, the unexpected close and each received frame; a close asked for with disconnect()
 * or replaced by a new connect() is not reported.
 *
 * @ClassName: SocketHandler
 */
public abstract class SocketHandler {

	private SocketClient client = null;

	/**
	 * Opens a connection to the url (ws://...), closing the previous one.
	 */
	public synchronized void connect(String url) {
		disconnect();
		client = new SocketClient(URI.create(url), this);
		client.connect();
	}

	/**
	 * Sends a text frame.
	 *
	 * @return false when no connection is open
	 */
	public synchronized boolean send(String text) {
		if (!isConnected())
			return false;
		client.send(text);
		return true;
	}

	public synchronized boolean isConnected() {
		return client != null && client.isOpen();
	}

	public synchronized void disconnect() {
		// Clearing the field before close makes the old client's later closed() call fail the
		// source check, which is how a close asked for here goes unreported.
		SocketClient old = client;
		client = null;
		if (old != null)
			old.close();
	}

	void opened(SocketClient source) {
		synchronized (this) {
			if (source != client)
				return;
		}
		onConnected();
	}

	void received(SocketClient source, String message) {
		synchronized (this) {
			if (source != client)
				return;
		}
		onMessage(message);
	}

	void closed(SocketClient source, int code, String reason) {
		synchronized (this) {
			if (source != client)
				return;
			// Only a close that was not asked for reaches here with a current source; clearing it
			// makes isConnected false before onDisconnected runs.
			client = null;
		}
		onDisconnected(code, reason);
	}

	public abstract void onConnected();

	public abstract void onDisconnected(int code, String reason);

	public void onMessage(String message) {
		Logger.logWithTag("SocketHandler", "收到消息:" + message);
	}
}
