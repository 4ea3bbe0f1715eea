/*
 * Robolectric tests that drive the chat library through the app's own screens and the in-process
 * cloud replacement. Every test starts from setUp, which resets the cloud data and
 * MyMessageReceiver's static state, then signs up bob and alice. The helpers play the two ends of
 * a push. send types into a chat screen, taps send and takes the pushes waiting for one
 * installation. deliver hands such a push back as the broadcast the push client raises. The sender
 * is whoever is logged in, so each test logs in before calling send.
 */
package cn.bmob.im;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.im.query.FindQuery;
import cn.bmob.im.query.QueryParams;
import cn.bmob.push.PushConstants;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.server.Store;

/** What the chat library must do that the screen tests don't reach: bind the phone, drop repeats. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private User bob;
	private User alice;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		// Static fields outlive a test, so listeners or an unread count left over from an earlier
		// test would leak into this one.
		MyMessageReceiver.listeners.clear();
		MyMessageReceiver.unreadCount = 0;
		bob = TestSupport.signUp("bob", "13800000002", "secret1");
		alice = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	/** Opens the chat with user as the logged-in user. */
	private MessageChatNewActivity chatWith(User user) {
		Bundle extras = new Bundle();
		extras.putSerializable("user", user);
		return TestSupport.open(MessageChatNewActivity.class, extras);
	}

	/** Sends text from the chat with to; answers what was pushed to the installation. */
	private List<String> send(User to, String text, String installationId) {
		MessageChatNewActivity chat = chatWith(to);
		((EditText) chat.findViewById(R.id.edit_user_comment)).setText(text);
		tap(chat, R.id.btn_chat_send);
		// The list holds the pushes queued for that installation, so its size counts what this
		// send addressed to it.
		return BmobPushManager.drainQueue(installationId);
	}

	private void deliver(String json) {
		// Imitates the push client: the message JSON rides under messageKey and setPackage keeps
		// the broadcast inside this app. idle then lets the receiver run before the caller
		// asserts.
		Intent intent = new Intent(PushConstants.actionMessage);
		intent.setPackage(app.getPackageName());
		intent.putExtra(PushConstants.messageKey, json);
		app.sendBroadcast(intent);
		idle();
	}

	@Test
	public void loggingInBindsThisPhoneSoMessagesToTheUserReachIt() {
		// Logging out first means the login screen below starts with no user.
		User.logOut(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("alice");
		((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
		tap(login, R.id.btn_login);
		// Bob becomes the sender only after alice's login has run. send then reads the pushes for
		// this device's own installation id, which that login must have bound to alice.
		TestSupport.logIn("bob", "secret1");
		// One push means bob's message to alice reached this phone; zero would mean the login
		// bound nothing.
		assertEquals(1, send(alice, "hi", BmobInstallation.getInstallationId(app)).size());
	}

	@Test
	public void aRepeatedPushIsStoredOnceAndAReadNoticeCountsOnlyForItsAddressee() throws Exception {
		JsonObject phone = new JsonObject();
		phone.addProperty("installationId", "alice-phone");
		phone.addProperty("uid", alice.getObjectId());
		// These rows tie alice and bob to named installations, so the push to each can be drained
		// by that name. The same JsonObject is reused, with both properties replaced for bob.
		Store.insert("_Installation", phone, null);
		phone.addProperty("installationId", "bob-phone");
		phone.addProperty("uid", bob.getObjectId());
		Store.insert("_Installation", phone, null);
		TestSupport.logIn("bob", "secret1");
		String pushed = send(alice, "hi", "alice-phone").get(0);

		TestSupport.logIn("alice", "secret1");
		// Alice opens the chat with bob before any push arrives, so this list is what the
		// deliveries must update.
		ListView list = (ListView) chatWith(bob).findViewById(R.id.mListView);
		deliver(pushed);
		deliver(pushed);
		// Two deliveries of the same push leave one row, which shows the repeat was dropped.
		assertEquals(1, list.getAdapter().getCount());
		// The push now waiting for bob-phone is delivered while alice, not bob, is logged in. The
		// first stored message with bob must have status 1 after it.
		deliver(BmobPushManager.drainQueue("bob-phone").get(0));
		assertEquals(1, ImConversationManager.getInstance(app).getMessages(bob.getObjectId(), 0).get(0).getStatus().intValue());
	}

	@Test
	public void aQueryWithACachePolicyKeepsItsLimit() {
		final List<User> found = new ArrayList<User>();
		// setUp made two users, so a result of exactly one shows that the limit of 1 given here
		// survives the NETWORK_ONLY cache policy.
		new FindQuery<User>(app, new QueryParams("username", BmobQuery.CachePolicy.NETWORK_ONLY, 1) {
		}, new FindListener<User>() {
			@Override
			public void onSuccess(List<User> users) {
				found.addAll(users);
			}

			@Override
			public void onError(int code, String msg) {
				// Throwing here makes a query error fail the test instead of just leaving found
				// empty.
				throw new AssertionError(msg);
			}
		});
		idle();
		assertEquals(1, found.size());
	}

	@Test
	public void aTagMessageToAUserWhoIsNotFoundReportsTheFailure() {
		final List<String> failures = new ArrayList<String>();
		BmobQuery<BmobChatUser> query = new BmobQuery<BmobChatUser>();
		// No user has objectId gone, so the lookup finds nobody and TagMessageQueryListener must
		// report that through the PushListener.
		query.addWhereEqualTo("objectId", "gone");
		query.findObjects(app, new TagMessageQueryListener(ChatCore.getInstance(app), alice.getObjectId(), "gone", new PushListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				failures.add(msg);
			}
		}));
		idle();
		// toString of a one-item list gives [msg], so this checks both that exactly one failure
		// came and what its text was.
		assertEquals("[暂无此用户]", failures.toString());
	}
}
