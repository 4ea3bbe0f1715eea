/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A row of _Installation: one per device, keyed by a stable installationId kept in the device's
 * shared preferences. Saving an installation adds its row, or updates the row of the same id.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.Store;
import cn.bmob.v3.server.Values;

import com.google.gson.JsonObject;

import java.util.UUID;

public class BmobInstallation extends BmobObject {

	private static final long serialVersionUID = 1L;

	private static final String PREFS = "bmob_installation";
	private static final String PREF_ID = "installationId";

	private String installationId;
	private String deviceType;
	private transient Context context;

	public String getInstallationId() {
		return installationId;
	}

	/** This device's installation id, made once and kept. */
	public static String getInstallationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(PREF_ID, id).apply();
		}
		return id;
	}

	/** An installation carrying this device's id, to be saved. */
	@SuppressWarnings("unchecked")
	public static <T extends BmobInstallation> T getCurrentInstallation(Context context) {
		BmobInstallation installation = new BmobInstallation();
		installation.installationId = getInstallationId(context);
		installation.deviceType = "android";
		installation.context = context;
		return (T) installation;
	}

	/** Saves with the context this installation was made with; a failure is only logged. */
	public void save() {
		save(context, new SaveListener() {
			@Override
			public void onSuccess() {
				Log.i("BmobInstallation", "installation " + installationId + " saved as " + getObjectId());
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.w("BmobInstallation", "installation " + installationId + " not saved: " + msg + "(" + code + ")");
			}
		});
	}

	@Override
	public void save(Context context, final SaveListener listener) {
		try {
			String table = Store.tableOf(getClass());
			JsonObject row = null;
			for (Store.Row existing : Store.rows(table)) {
				if (installationId != null && Values.same(existing.data.get("installationId"), Json.toValue(installationId))) {
					row = Store.update(table, existing.objectId(), Json.toRow(this), takeOps());
				}
			}
			if (row == null) {
				row = Store.insert(table, Json.toRow(this), takeOps());
			}
			saved(row);
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}
}
