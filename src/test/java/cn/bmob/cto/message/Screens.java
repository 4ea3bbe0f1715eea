/*
 * Shared helpers for the message tests: building the chat screen's extras, tapping and confirming
 * dialogs, flattening a list's visible texts for comparison, locating the messages tab and its
 * list, registering a user's other phone in the cloud store, and switching the logged-in user.
 * Every tap runs idle afterwards, so callers see the screen once the UI thread has run what the
 * tap queued.
 */
package cn.bmob.cto.message;

import static cn.bmob.cto.TestSupport.idle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.server.Store;

/** Steps of the message screens that the message and push tests share. */
final class Screens {

	private Screens() {
	}

	/** The chat screen with user, as a row of the messages tab or a home page opens it. */
	static Bundle chatWith(User user) {
		Bundle extras = new Bundle();
		// The chat screen reads the partner from the serializable extra under the key "user".
		extras.putSerializable("user", user);
		return extras;
	}

	static void tap(View view) {
		view.performClick();
		idle();
	}

	static void confirm() {
		// Confirms whichever dialog was shown most recently, so callers must open it just before.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton));
	}

	static void send(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.edit_user_comment)).setText(text);
		tap(chat.findViewById(R.id.btn_chat_send));
	}

	/** The texts shown by the rows of a list, each row's texts joined by "|", today's times left out. */
	static String rows(ListView list) {
		// A fixed measure and layout pass makes the list create child views for its items; the
		// 4000-pixel height leaves room for many rows, and without it getChildCount would see no
		// rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		StringBuilder out = new StringBuilder();
		// Rows are joined by newlines and empty rows skipped; a row holding the texts "alice",
		// "hi" and "1" becomes "alice|hi|1".
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = texts(list.getChildAt(i));
			if (row.length() > 0) {
				out.append(out.length() > 0 ? "\n" : "").append(row);
			}
		}
		return out.toString();
	}

	private static String texts(View view) {
		// A view that is invisible or gone contributes nothing, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// A text that is exactly "今天 HH:MM" becomes empty and is then skipped, so rows don't
			// depend on the clock; other times are kept.
			return ((TextView) view).getText().toString().replaceAll("^今天 \\d\\d:\\d\\d$", "");
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (text.length() > 0) {
					out.append(out.length() > 0 ? "|" : "").append(text);
				}
			}
		}
		return out.toString();
	}

	/** The messages tab of the main screen, shown: its title bar and list. */
	static View messagesTab(MainActivity main) {
		tap(main.findViewById(R.id.rb_message));
		View view = main.findViewById(R.id.rl_system);
		// Climbs from the title bar until the parent is the main container, so the returned view
		// is the tab's root holding both title bar and list.
		while (((View) view.getParent()).getId() != R.id.main_container) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The rows of a list with headers, as its header-less adapter holds them. */
	static ListView list(View screen) {
		// The pull-to-refresh wrapper's inner ListView, whose rows rows() reads.
		return (ListView) ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
	}

	/** Another phone of user: what is pushed to user waits for it in the cloud. */
	static void phoneOf(User user, String installationId) throws Exception {
		JsonObject row = new JsonObject();
		row.addProperty("installationId", installationId);
		row.addProperty("uid", user.getObjectId());
		// An installation row tied to the user's id lets pushes addressed to that user be queued
		// under installationId for drainQueue.
		Store.insert("_Installation", row, null);
	}

	/** Logs this phone in as username (password secret1), without binding it. */
	static void logIn(String username) {
		// Logging out first replaces whoever was logged in on this phone before.
		User.logOut(RuntimeEnvironment.getApplication());
		TestSupport.logIn(username, "secret1");
	}
}
