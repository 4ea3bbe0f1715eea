/*
 * Drives one push connection through its stages. connect makes the HTTP init request, its answer
 * reaches handleResult, which opens the socket, handleConnected starts the TIME_TICK heartbeats,
 * and an unexpected close leads to reconnect. stopped, opened and tickRegistered are guarded by
 * the instance lock, because network callbacks and the main-thread handler reach them. stop
 * unregisters the receiver and cancels a pending reconnect.
 */
package cn.bmob.push.lib.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import cn.bmob.push.config.PushConfig;
import cn.bmob.push.lib.util.Logger;
import cn.bmob.push.lib.util.PushPrefs;
import cn.bmob.push.socket.SocketHandler;
import cn.bmob.v3.BmobInstallation;
import cn.net.JsonRequest;

/**
 * The push server's client: asks PushConfig.serverUrl for the socket server (HTTP init), keeps a
 * WebSocket to it with "h" heartbeats on every TIME_TICK, hands the frames to the DataListener and
 * reconnects after an unexpected close.
 *
 * @ClassName: PushClient
 */
public final class PushClient {

	/** Wait before reconnecting after an unexpected close, in milliseconds. */
	private static final long RECONNECT_DELAY = 5000;

	Context context;

	DataListener dataListener = null;

	SocketHandler connection;

	/**
	 * Registered at most once, as tracked by tickRegistered; only stop unregisters it.
	 */
	private final TickReceiver tickReceiver;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final ReconnectTask reconnectTask = new ReconnectTask(this);

	/**
	 * Set by stop and cleared by connect; while it is set, open, reconnect, runReconnect and
	 * handleConnected's registration do nothing.
	 */
	private boolean stopped = false;

	private boolean tickRegistered = false;

	/** Whether the last socket got open: then a reconnect goes straight to the saved server. */
	private boolean opened = false;

	public PushClient(Context context) {
		this.context = context;
		this.connection = new PushClientListener(this);
		this.tickReceiver = new TickReceiver(this);
	}

	/**
	 * Connects unless connected: HTTP init, then the socket (see handleResult).
	 */
	public void connect(DataListener listener) {
		this.dataListener = listener;
		synchronized (this) {
			// Clearing stopped before the connected check lets a stopped client be restarted on
			// the same instance.
			stopped = false;
		}
		// When already connected, only the listener is replaced.
		if (connection.isConnected())
			return;
		// appendPath adds an "init" segment after the configured path, and Uri.Builder URL-encodes
		// both query values.
		String url = Uri.parse(PushConfig.serverUrl).buildUpon().appendPath("init")
				.appendQueryParameter("installationId", BmobInstallation.getInstallationId(context))
				.appendQueryParameter("version", PushConfig.version)
				.build().toString();
		Logger.info("push init: " + url);
		new JsonRequest(url, new InitCallback(this, new ServiceCallback(this)),
				new InitErrorListener(this)).start();
	}

	/**
	 * The init answered the socket server: open it.
	 */
	static void handleResult(PushClient client, String serverUrl) {
		// A missing or empty server leaves the client unconnected, and no reconnect is scheduled
		// here.
		if (serverUrl == null || serverUrl.isEmpty()) {
			Logger.info("push init gave no server");
			return;
		}
		client.open(serverUrl);
	}

	/**
	 * The socket is open: heartbeats start.
	 */
	static void handleConnected(PushClient client) {
		Logger.info("push socket connected");
		synchronized (client) {
			// opened is recorded before the stopped check. The receiver is registered outside the
			// lock, after tickRegistered has been claimed.
			client.opened = true;
			if (client.stopped || client.tickRegistered)
				return;
			client.tickRegistered = true;
		}
		// TIME_TICK fires once a minute and reaches only receivers registered at runtime.
		client.context.registerReceiver(client.tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	private void open(String serverUrl) {
		synchronized (this) {
			if (stopped)
				return;
		}
		connection.connect(Uri.parse(serverUrl).buildUpon()
				.appendQueryParameter("installationId", BmobInstallation.getInstallationId(context))
				.appendQueryParameter("pname", context.getPackageName())
				.build().toString());
	}

	/**
	 * Sends a message's bytes as a text frame.
	 *
	 * @return the number of bytes sent, 0 when not connected
	 */
	public int send(PushMessage message) {
		// The frame is the UTF-8 decoding of the bytes, and the count is the raw byte length:
		// "hello" gives 5, while one Chinese character gives 3.
		return connection.send(new String(message.data, StandardCharsets.UTF_8)) ? message.data.length : 0;
	}

	/**
	 * After an unexpected close: connects again after RECONNECT_DELAY, straight to the saved server
	 * if the socket had been open, else through the init.
	 */
	public void reconnect() {
		synchronized (this) {
			if (stopped)
				return;
		}
		// Removing the pending task first means a burst of closes schedules only one reconnect, 5
		// seconds after the last close.
		handler.removeCallbacks(reconnectTask);
		handler.postDelayed(reconnectTask, RECONNECT_DELAY);
	}

	void runReconnect() {
		String url;
		synchronized (this) {
			if (stopped)
				return;
			// A socket that had opened reconnects straight to the saved server; one that never
			// opened repeats the HTTP init, as does an empty saved URL. Resetting opened makes a
			// second failure in a row fall back to init.
			url = opened ? new PushPrefs(context).getServerUrl() : "";
			opened = false;
		}
		if (url.isEmpty())
			connect(dataListener);
		else
			open(url);
	}

	/**
	 * Closes the socket and stops heartbeats and reconnects.
	 */
	public void stop() {
		boolean unregister;
		synchronized (this) {
			stopped = true;
			unregister = tickRegistered;
			tickRegistered = false;
		}
		// The pending reconnect is cancelled before disconnecting, and stopped makes any callback
		// already under way return early.
		handler.removeCallbacks(reconnectTask);
		if (unregister)
			context.unregisterReceiver(tickReceiver);
		connection.disconnect();
	}
}
