/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A row of _User. Login (username or phone + password), SMS sign-up/login, third-party
 * login by auth data, password changes; the logged-in user is kept on the device (shared
 * preferences, as JSON without the password) and refreshed whenever its own row is updated.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.OtherLoginListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.MainThread;
import cn.bmob.v3.server.Store;
import cn.bmob.v3.server.Values;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobUser extends BmobObject {

	private static final long serialVersionUID = 1L;

	private static final String TABLE = "_User";
	private static final String PREFS = "bmob_current_user";
	private static final String PREF_USER = "user";

	private String username;
	private String password;
	private String mobilePhoneNumber;
	private Boolean mobilePhoneNumberVerified;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setMobilePhoneNumberVerified(Boolean mobilePhoneNumberVerified) {
		this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
	}

	/**
	 * Logs in with the username (or phone number) and password set on this instance; the listener
	 * gets the logged-in user as an instance of this class.
	 */
	@SuppressWarnings("unchecked")
	public <T> void login(Context context, final LogInListener<T> listener) {
		try {
			// The password is checked against the stored row on the calling thread, and the
			// logged-in user is kept before login returns. The real SDK asks the server in the
			// background.
			JsonObject row = findByPassword();
			loggedIn(context, row);
			final T user = (T) Json.fromRow(withoutPassword(row), getClass());
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.done(user, null);
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.done(null, e);
				}
			});
		}
	}

	/**
	 * With the SMS code last sent to this user's phone number: logs in the user who has that number,
	 * or signs up a new one (username = phone number unless set, with the password of this instance).
	 */
	public void signOrLogin(Context context, String smsCode, SaveListener listener) {
		try {
			if (!BmobSMS.matches(mobilePhoneNumber, smsCode)) {
				throw new BmobException(BmobException.SMS_CODE_WRONG, "wrong SMS code for " + mobilePhoneNumber);
			}
			JsonObject row = findBy("mobilePhoneNumber", mobilePhoneNumber);
			if (row == null) {
				if (username == null) {
					username = mobilePhoneNumber;
				}
				mobilePhoneNumberVerified = true;
				row = Store.insert(TABLE, Json.toRow(this), takeOps());
			}
			BmobSMS.consume(mobilePhoneNumber);
			loggedIn(context, row);
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}

	public static void logOut(Context context) {
		prefs(context).edit().remove(PREF_USER).apply();
	}

	/** The logged-in user kept on the device, as the given class; null when nobody is logged in. */
	public static <T> T getCurrentUser(Context context, Class<T> type) {
		String json = prefs(context).getString(PREF_USER, null);
		return json == null ? null : Json.fromRow(Json.parse(json).getAsJsonObject(), type);
	}

	/** Sets the password of the user whose phone got this SMS code last. */
	public static void resetPasswordBySMSCode(Context context, String smsCode, String newPassword,
			final ResetPasswordByCodeListener listener) {
		BmobException error = null;
		try {
			String phone = BmobSMS.phoneOf(smsCode);
			if (phone == null) {
				throw new BmobException(BmobException.SMS_CODE_WRONG, "wrong SMS code");
			}
			JsonObject row = findBy("mobilePhoneNumber", phone);
			if (row == null) {
				throw new BmobException(BmobException.OBJECT_NOT_FOUND, "no user has the phone number " + phone);
			}
			JsonObject patch = new JsonObject();
			patch.addProperty("password", newPassword);
			Store.update(TABLE, row.get("objectId").getAsString(), patch, null);
			BmobSMS.consume(phone);
		} catch (BmobException e) {
			error = e;
		}
		final BmobException result = error;
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.done(result);
			}
		});
	}

	/** Changes the logged-in user's password when the old one is right. */
	public static void updateCurrentUserPassword(Context context, String oldPassword, String newPassword,
			final UpdateListener listener) {
		try {
			String json = prefs(context).getString(PREF_USER, null);
			JsonObject row = json == null ? null
					: Store.get(TABLE, Json.parse(json).getAsJsonObject().get("objectId").getAsString());
			if (row == null) {
				throw new BmobException(BmobException.LOGIN_FAILED, "no user is logged in");
			}
			if (!Values.same(row.get("password"), Json.toValue(oldPassword))) {
				throw new BmobException(BmobException.OLD_PASSWORD_WRONG, "the old password is wrong");
			}
			JsonObject patch = new JsonObject();
			patch.addProperty("password", newPassword);
			Store.update(TABLE, row.get("objectId").getAsString(), patch, null);
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}

	/**
	 * Logs in the user bound to this platform account (authData.{snsType}.uid), adding one on the
	 * first login; the listener gets the stored auth data.
	 */
	public static void loginWithAuthData(Context context, BmobThirdUserAuth auth, final OtherLoginListener listener) {
		try {
			JsonObject platform = new JsonObject();
			platform.addProperty("uid", auth.userId);
			platform.addProperty("access_token", auth.accessToken);
			platform.addProperty("expires_in", auth.expiresIn);
			JsonObject authData = new JsonObject();
			authData.add(auth.snsType, platform);
			JsonObject patch = new JsonObject();
			patch.add("authData", authData);
			JsonObject row = null;
			for (Store.Row user : Store.rows(TABLE)) {
				JsonElement bound = user.data.get("authData");
				if (bound != null && bound.isJsonObject() && bound.getAsJsonObject().has(auth.snsType)
						&& Values.same(bound.getAsJsonObject().getAsJsonObject(auth.snsType).get("uid"), platform.get("uid"))) {
					row = Store.update(TABLE, user.objectId(), patch, null);
				}
			}
			if (row == null) {
				patch.addProperty("username", auth.snsType + "_" + auth.userId);
				row = Store.insert(TABLE, patch, null);
			}
			keep(context, row);
			final JSONObject userAuth = new JSONObject(row.get("authData").toString());
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(userAuth);
				}
			});
		} catch (final BmobException e) {
			fail(listener, e.getErrorCode(), e.getMessage());
		} catch (JSONException e) {
			fail(listener, BmobException.BAD_REQUEST, e.getMessage());
		}
	}

	/** A platform account: its name ("qq", "weibo", "weixin"), token, expiry and user id there. */
	public static class BmobThirdUserAuth {
		final String snsType;
		final String accessToken;
		final String expiresIn;
		final String userId;

		public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
			this.snsType = snsType;
			this.accessToken = accessToken;
			this.expiresIn = expiresIn;
			this.userId = userId;
		}
	}

	/** Keeps the device's copy of the logged-in user equal to its row after an update. */
	static void refreshCurrentUser(Context context, String table, JsonObject row) {
		if (!TABLE.equals(table) || context == null) {
			return;
		}
		String json = prefs(context).getString(PREF_USER, null);
		if (json != null && Values.same(Json.parse(json).getAsJsonObject().get("objectId"), row.get("objectId"))) {
			keep(context, row);
		}
	}

	private void loggedIn(Context context, JsonObject row) {
		saved(row);
		keep(context, row);
	}

	private static void keep(Context context, JsonObject row) {
		prefs(context).edit().putString(PREF_USER, withoutPassword(row).toString()).apply();
	}

	private JsonObject findByPassword() throws BmobException {
		String account = username != null ? username : mobilePhoneNumber;
		for (Store.Row row : Store.rows(TABLE)) {
			JsonObject user = row.data;
			boolean named = Values.same(user.get("username"), Json.toValue(account))
					|| Values.same(user.get("mobilePhoneNumber"), Json.toValue(account));
			if (account != null && named && password != null && Values.same(user.get("password"), Json.toValue(password))) {
				return user;
			}
		}
		throw new BmobException(BmobException.LOGIN_FAILED, "username or password incorrect");
	}

	private static JsonObject findBy(String column, String value) {
		for (Store.Row row : Store.rows(TABLE)) {
			if (value != null && Values.same(row.data.get(column), Json.toValue(value))) {
				return row.data;
			}
		}
		return null;
	}

	private static JsonObject withoutPassword(JsonObject row) {
		JsonObject copy = row.deepCopy();
		copy.remove("password");
		return copy;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void fail(final OtherLoginListener listener, final int code, final String msg) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(code, msg);
			}
		});
	}
}
