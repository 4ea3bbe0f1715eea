/*
 * Replacement of the small HTTP helper library (cn.net) that the push and IM libraries use,
 * written for this app: one HTTP GET on a background thread whose answer, a JSON object, goes to
 * the JsonCallback on the main thread; a failed request (no answer, a status other than 2xx, or
 * an answer that is no JSON object) goes to the ErrorListener there instead.
 */
package cn.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JsonRequest {

	private static final int TIMEOUT_MS = 15000;

	private final String url;
	private final JsonCallback callback;
	private final ErrorListener errorListener;

	public JsonRequest(String url, JsonCallback callback, ErrorListener errorListener) {
		this.url = url;
		this.callback = callback;
		this.errorListener = errorListener;
	}

	/** Sends the request; the answer comes later, on the main thread. */
	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch();
			}
		}, "JsonRequest").start();
	}

	private void fetch() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			try {
				int status = connection.getResponseCode();
				if (status / 100 != 2) {
					fail("HTTP " + status + " from " + url);
					return;
				}
				final JSONObject answer = new JSONObject(read(connection.getInputStream()));
				post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(answer);
					}
				});
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			fail(e.toString());
		} catch (JSONException e) {
			fail("no JSON object from " + url + ": " + e.getMessage());
		}
	}

	private void fail(String message) {
		final RequestError error = new RequestError(message);
		post(new Runnable() {
			@Override
			public void run() {
				errorListener.onEvent(error);
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, read);
			}
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
