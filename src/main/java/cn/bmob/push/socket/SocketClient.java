/*
 * Adapts the Java-WebSocket callbacks to its SocketHandler. It passes itself along with each
 * event, so the handler can tell this connection from a newer one and drop events from a
 * connection it has already replaced or closed.
 */
package cn.bmob.push.socket;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import cn.bmob.push.lib.util.Logger;

/**
 * One WebSocket connection of a SocketHandler; reports its events to that handler.
 */
final class SocketClient extends WebSocketClient {

	private SocketHandler handler;

	/**
	 * The handler is fixed here, but the socket opens only when connect() is called on this
	 * client.
	 */
	SocketClient(URI uri, SocketHandler handler) {
		super(uri);
		this.handler = handler;
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		handler.opened(this);
	}

	@Override
	public void onMessage(String message) {
		handler.received(this, message);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		handler.closed(this, code, reason);
	}

	@Override
	public void onError(Exception e) {
		// a failed connect or a broken socket is followed by onClose
		Logger.info("socket error: " + e);
	}
}
