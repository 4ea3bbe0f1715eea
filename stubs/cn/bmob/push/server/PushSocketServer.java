/*
 * WebSocket side of the push server stand-in (see PushServer): one open socket per installation.
 */
package cn.bmob.push.server;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import cn.bmob.v3.BmobPushManager;

/**
 * Accepts WebSocket connections on a loopback port and registers each under the installationId in
 * its query string, closing any that lack installationId or pname. It answers "h" heartbeats with
 * "+h". On connect, while holding BmobPushManager's class lock, it sends the messages queued for
 * that installation. deliver wraps a JSON message with the package name and sends it to the
 * registered socket, returning false when none is open. startAndWait blocks for up to ten seconds
 * until onStart fires.
 */
final class PushSocketServer extends WebSocketServer implements BmobPushManager.Relay {

	/** What an open socket registered as: its installation and the app package to address. */
	private static final class Device {
		final String installationId;
		final String pname;

		Device(String installationId, String pname) {
			this.installationId = installationId;
			this.pname = pname;
		}
	}

	private final Map<String, WebSocket> sockets = new ConcurrentHashMap<String, WebSocket>();

	private final CountDownLatch started = new CountDownLatch(1);

	PushSocketServer() {
		super(new InetSocketAddress("127.0.0.1", 0));
		setReuseAddr(true);
	}

	void startAndWait() {
		start();
		try {
			if (!started.await(10, TimeUnit.SECONDS))
				throw new IllegalStateException("push socket server did not start");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}

	void shutdown() {
		try {
			stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String descriptor = handshake.getResourceDescriptor();
		int q = descriptor.indexOf('?');
		String query = q < 0 ? null : descriptor.substring(q + 1);
		String installationId = queryParam(query, "installationId");
		String pname = queryParam(query, "pname");
		if (installationId == null || installationId.isEmpty() || pname == null || pname.isEmpty()) {
			conn.close(CloseFrame.POLICY_VALIDATION, "installationId and pname required");
			return;
		}
		Device device = new Device(installationId, pname);
		conn.setAttachment(device);
		Log.i("PushServer", "socket connected for installation " + installationId);
		// under BmobPushManager's lock no push slips between the queued ones and the newer ones
		synchronized (BmobPushManager.class) {
			sockets.put(installationId, conn);
			for (String message : BmobPushManager.drainQueue(installationId)) {
				if (!send(conn, device, message))
					break;
			}
		}
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		if ("h".equals(message.trim()))
			conn.send("+h");
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		Device device = conn.getAttachment();
		if (device != null)
			sockets.remove(device.installationId, conn);
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null)
			ex.printStackTrace();
	}

	/**
	 * Sends the message to the installation's open socket.
	 *
	 * @return false when the installation has no open socket (the caller queues it)
	 */
	@Override
	public boolean deliver(String installationId, String message) {
		WebSocket conn = installationId == null ? null : sockets.get(installationId);
		return conn != null && send(conn, (Device) conn.getAttachment(), message);
	}

	private static boolean send(WebSocket conn, Device device, String message) {
		if (!conn.isOpen())
			return false;
		try {
			JSONObject frame = new JSONObject();
			frame.put("pname", device.pname);
			frame.put("msg", new JSONObject(message));
			conn.send(frame.toString());
			return true;
		} catch (JSONException e) {
			throw new IllegalArgumentException("push message is not a JSON object: " + message, e);
		} catch (WebsocketNotConnectedException e) {
			return false;
		}
	}

	static String queryParam(String query, String name) {
		if (query == null)
			return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				try {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}
}
