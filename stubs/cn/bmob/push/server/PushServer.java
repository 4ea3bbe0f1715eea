/*
 * Stand-in for the push server, which can't be had here: a small working replacement on loopback.
 * GET /init answers {"data":{"server":"ws://127.0.0.1:<port>/"}}; the client then opens that
 * WebSocket with ?installationId=..&pname=.. and sends "h" heartbeats, answered with "+h".
 * The server is the relay of the cloud replacement (cn.bmob.v3.BmobPushManager): a push for an
 * installation goes to its open socket as {"pname":<package>,"msg":{..}}, and on connect the
 * messages queued while it was away are sent.
 */
package cn.bmob.push.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import cn.bmob.v3.BmobPushManager;

public final class PushServer implements HttpHandler {

	private static PushServer running = null;

	private final HttpServer http;

	private final PushSocketServer sockets;

	private PushServer() throws IOException {
		sockets = new PushSocketServer();
		sockets.startAndWait();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/init", this);
		http.start();
	}

	/**
	 * Starts the server once per process (later calls return the running one) and makes it the
	 * relay of BmobPushManager.
	 *
	 * @return the base URL for PushConfig.serverUrl, e.g. http://127.0.0.1:40123
	 */
	public static synchronized String start() throws IOException {
		if (running == null) {
			running = new PushServer();
			BmobPushManager.setRelay(running.sockets);
		}
		return "http://127.0.0.1:" + running.http.getAddress().getPort();
	}

	/**
	 * Stops the server and its sockets; pushes are queued by BmobPushManager again.
	 */
	public static synchronized void stop() {
		if (running == null)
			return;
		BmobPushManager.setRelay(null);
		running.http.stop(0);
		running.sockets.shutdown();
		running = null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status;
		JSONObject body = new JSONObject();
		try {
			String installationId = PushSocketServer.queryParam(exchange.getRequestURI().getRawQuery(),
					"installationId");
			if (!"GET".equals(exchange.getRequestMethod())) {
				status = 405;
				body.put("error", "GET only");
			} else if (installationId == null || installationId.isEmpty()) {
				status = 400;
				body.put("error", "installationId missing");
			} else {
				status = 200;
				Log.i("PushServer", "init answered for installation " + installationId);
				body.put("data", new JSONObject().put("server", "ws://127.0.0.1:" + sockets.getPort() + "/"));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
