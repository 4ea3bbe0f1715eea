/*
 * Holds helpers the Robolectric tests share. Each helper that acts through the app or the cloud
 * replacement drains the main looper afterwards, so callbacks and the screens they start have run
 * by the time it returns. Tests start from emptyCloud and build data with save, update or signUp.
 * They open screens with open or launch and move between them with follow, tap and pick.
 */
package cn.bmob.cto;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.cto.bean.User;
import kankan.wheel.widget.WheelView;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.Store;

/**
 * Shared test steps: an empty cloud, a signed-up and logged-in user, running the UI thread, opening
 * and following screens, tapping views.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Empties the cloud replacement's store and logs out; call it in @Before. */
	public static void emptyCloud() {
		Store.reset();
		// Logging out after the reset leaves no cached user from an earlier test pointing at a row
		// that no longer exists.
		User.logOut(RuntimeEnvironment.getApplication());
	}

	/** Saves the object in the cloud replacement, as the app's own saves do. */
	public static void save(BmobObject object) {
		object.save(RuntimeEnvironment.getApplication(), new SaveListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				// The AssertionError thrown in the callback marks a refused save; the idle below
				// lets the callback run before the helper returns.
				throw new AssertionError(msg);
			}
		});
		idle();
	}

	/** Writes the changes to the user's row, as the user's own edits would have. */
	public static void update(User user, User changes) {
		// user only supplies the objectId of the row written; the values come from changes.
		changes.update(RuntimeEnvironment.getApplication(), user.getObjectId(), new UpdateListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				throw new AssertionError(msg);
			}
		});
		idle();
	}

	/** Runs what the UI thread has queued (the cloud's callbacks among it). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds a user's row to the cloud replacement and logs the user in; it stays logged in. */
	public static User signUp(String username, String phone, String password) {
		User user = new User();
		user.setUsername(username);
		user.setMobilePhoneNumber(phone);
		user.setPassword(password);
		try {
			// The row goes straight into the store, skipping the SDK sign-up, so no SMS code is
			// needed; a refused insert ends the test with an AssertionError.
			Store.insert("_User", Json.toRow(user), null);
		} catch (BmobException e) {
			throw new AssertionError("sign-up failed: " + e.getMessage());
		}
		logIn(username, password);
		// The returned user is the SDK's current user after the login above, not the local object
		// built at the start of this method.
		return User.getCurrentUser(RuntimeEnvironment.getApplication(), User.class);
	}

	/** Logs this phone in through the SDK login that the app calls, without binding it. */
	public static void logIn(String username, String password) {
		User user = new User();
		user.setUsername(username);
		user.setPassword(password);
		user.login(RuntimeEnvironment.getApplication(), new LogInListener<User>() {
			@Override
			public void done(User loggedIn, BmobException e) {
				if (e != null) {
					throw new AssertionError("login failed: " + e.getMessage());
				}
			}
		});
		idle();
	}

	/** Opens a screen as the app does: its extras are one Bundle under the package name. */
	public static <T extends Activity> T open(Class<T> type, Bundle extras) {
		return launch(type, extras).get();
	}

	/** Opens a screen as open does, keeping its controller to drive its lifecycle. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null) {
			// A single Bundle keyed by the package name carries all extras; null extras starts the
			// screen with a bare intent.
			intent.putExtra(RuntimeEnvironment.getApplication().getPackageName(), extras);
		}
		// setup() takes the activity through create, start and resume and makes it visible before
		// the looper is drained.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Turns the wheels of the dialog shown to the given items, then confirms. */
	public static void pick(int first, int second) {
		// Works on the most recently shown dialog, so call it right after the tap that opens the
		// wheels; the arguments are item indexes, not values.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_province)).setCurrentItem(first);
		((WheelView) dialog.findViewById(R.id.wv_city)).setCurrentItem(second);
		dialog.findViewById(R.id.tv_wheel_confirm).performClick();
		idle();
	}

	/** Follows the screen that from has just started, which must be of the given type. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so a second follow from the same
		// screen reads the next start; a null intent here fails with a NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return activity;
	}

	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}
