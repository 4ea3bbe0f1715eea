/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * The server side of a push: the message goes to every installation that the query matches
 * (all of them without a query). Each one is handed to the relay (the push server replacement)
 * when one is set and takes it; otherwise it waits in the store's _PushQueue table until
 * drainQueue collects it for that installation.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.server.MainThread;
import cn.bmob.v3.server.Store;
import cn.bmob.v3.server.Values;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BmobPushManager<T extends BmobInstallation> {

	/** Where the server hands a message for one installation; true when it was taken. */
	public interface Relay {
		boolean deliver(String installationId, String message);
	}

	private static final String QUEUE = "_PushQueue";
	private static Relay relay;

	private final Context context;
	private BmobQuery<T> query;

	public BmobPushManager(Context context) {
		this.context = context;
	}

	public static synchronized void setRelay(Relay newRelay) {
		relay = newRelay;
	}

	/** The messages queued for the installation, oldest first; they leave the queue. */
	public static synchronized List<String> drainQueue(String installationId) {
		List<String> messages = new ArrayList<String>();
		for (Store.Row row : Store.rows(QUEUE)) {
			if (Values.same(row.data.get("installationId"), new JsonPrimitive(installationId))) {
				messages.add(row.data.get("message").getAsString());
				try {
					Store.delete(QUEUE, row.objectId());
				} catch (BmobException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return messages;
	}

	public void setQuery(BmobQuery<T> query) {
		this.query = query;
	}

	public void pushMessage(JSONObject message, final PushListener listener) {
		// The installations are matched, and every message is handed to the relay or queued, on
		// the calling thread before pushMessage returns. The real SDK sends the push request in
		// the background instead.
		try {
			BmobQuery<T> targets = query != null ? query : new BmobQuery<T>();
			List<JsonObject> installations = targets.filter("_Installation");
			if (installations.isEmpty()) {
				throw new BmobException(BmobException.NO_INSTALLATION, "no installation matches the push query");
			}
			for (JsonObject installation : installations) {
				send(Values.text(installation.get("installationId")), message.toString());
			}
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess();
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(e.getErrorCode(), e.getMessage());
				}
			});
		}
	}

	private static synchronized void send(String installationId, String message) throws BmobException {
		if (relay == null || !relay.deliver(installationId, message)) {
			JsonObject queued = new JsonObject();
			queued.addProperty("installationId", installationId);
			queued.addProperty("message", message);
			Store.insert(QUEUE, queued, null);
		}
	}
}
