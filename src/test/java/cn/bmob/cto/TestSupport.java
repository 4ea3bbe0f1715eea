package cn.bmob.cto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.server.Store;

/** Shared test steps: an empty cloud, a signed-up and logged-in user, running the UI thread. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Empties the cloud replacement's store and logs out; call it in @Before. */
	public static void emptyCloud() {
		Store.reset();
		User.logOut(RuntimeEnvironment.getApplication());
	}

	/** Runs what the UI thread has queued (the cloud's callbacks among it). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs a user up in the cloud replacement; it stays logged in. */
	public static User signUp(String username, String phone, String password) {
		User user = new User();
		user.setUsername(username);
		user.setMobilePhoneNumber(phone);
		user.setPassword(password);
		final String[] failure = { null };
		user.signUp(RuntimeEnvironment.getApplication(), new SaveListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				failure[0] = code + " " + msg;
			}
		});
		idle();
		if (failure[0] != null) {
			throw new AssertionError("sign-up failed: " + failure[0]);
		}
		return User.getCurrentUser(RuntimeEnvironment.getApplication(), User.class);
	}
}
