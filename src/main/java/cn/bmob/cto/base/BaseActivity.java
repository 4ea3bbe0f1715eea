/*
 * Base for activities, with helpers around the Bmob current user, extras passed as one Bundle,
 * toasts, logging, hiding the keyboard and sharing. launchActivity and getBundleExtra both use the
 * package name as the key, so extras sent by one screen are found by the next. Sharing runs in two
 * steps: initShareSdk creates the service lazily, and setupPlatforms fills in the content and
 * opens the share sheet.
 */
package cn.bmob.cto.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.BmobUser;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Base of the app's activities: the logged-in user, the extras of the screen (one Bundle stored
 * under the package name), screen changes, toasts and the log.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** The share service, set by initShareSdk. */
	public UMSocialService socialController;

	/**
	 * The logged-in user, or null.
	 */
	public User getCurrentUser() {
		return BmobUser.getCurrentUser(this, User.class);
	}

	/**
	 * The Bundle this screen was started with (stored under the package name), or null.
	 */
	public Bundle getBundleExtra() {
		// Also null when the screen was launched with null extras, because launchActivity then
		// puts nothing.
		return getIntent().getBundleExtra(getPackageName());
	}

	/**
	 * Opens the screen cls, handing it extras (may be null) under the package name; closes this
	 * screen when finishSelf is true.
	 */
	public void launchActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtra(getPackageName(), extras);
		}
		startActivity(intent);
		if (finishSelf) {
			// Finishing after the start leaves the new screen in place of this one on the back
			// stack.
			finish();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	/**
	 * A toast that may be asked for from any thread: it is shown on the UI thread.
	 */
	public void postTask(final String msg) {
		// runOnUiThread runs the task at once when called on the UI thread and posts it otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(msg);
			}
		});
	}

	/**
	 * Debug log of the screen.
	 */
	public void log(String msg) {
		// String.valueOf turns a null message into "null" instead of failing.
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * Hides the soft keyboard of the view that has the focus, if any.
	 */
	public void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sets up the share service of this screen.
	 */
	public void initShareSdk() {
		// Created only once per activity; later calls reuse the same service.
		if (socialController == null) {
			socialController = new UMSocialService();
		}
	}

	/**
	 * Offers the share platforms; the one chosen shares the app with the logged-in user's name.
	 */
	public void setupPlatforms() {
		initShareSdk();
		User user = getCurrentUser();
		String content = getString(R.string.app_name);
		if (user != null && user.getUsername() != null) {
			// For a logged-in user u1 the content is the app name, then " - ", then "u1"; when
			// logged out it is the app name alone.
			content = content + " - " + user.getUsername();
		}
		socialController.setShareContent(content);
		DialogUtils.showShareSheet(this, new ShareSelectListener(this));
	}
}
