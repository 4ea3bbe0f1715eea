/*
 * Exercises chat messages and read receipts arriving on this phone by push, as a second
 * installation of the same users. Each test first has alice send (which drains what was queued for
 * bob-phone), then logs the addressee in on this phone and replays the queued json with
 * toThisPhone. Delivery happens on the push service's threads, so checks go through waitFor, which
 * keeps the UI thread running until the condition holds. setUp starts the push server and the chat
 * SDK once per test, and tearDown stops the server.
 */
package cn.bmob.cto.message;

import static cn.bmob.cto.TestSupport.follow;
import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.launch;
import static cn.bmob.cto.message.Screens.chatWith;
import static cn.bmob.cto.message.Screens.list;
import static cn.bmob.cto.message.Screens.logIn;
import static cn.bmob.cto.message.Screens.messagesTab;
import static cn.bmob.cto.message.Screens.phoneOf;
import static cn.bmob.cto.message.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.im.ChatCore;
import cn.bmob.im.ChatManager;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.push.config.PushConfig;
import cn.bmob.push.server.PushServer;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.PushListener;

/**
 * Chat messages and read receipts reaching this phone through the push server replacement, the
 * real PushService and the app's receiver. Alice and bob each have another phone too: what is
 * pushed to them waits in the cloud until the test hands it to this phone, where the addressee is
 * logged in by then.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	private Application app;
	private User alice;
	private User bob;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.emptyCloud();
		// The receiver keeps its listeners and unread count in static fields, so they are reset
		// here or screens and counts from an earlier test would still react to this test's pushes.
		MyMessageReceiver.listeners.clear();
		MyMessageReceiver.unreadCount = 0;
		alice = TestSupport.signUp("alice", "13800000001", "secret1");
		phoneOf(alice, "alice-phone");
		bob = TestSupport.signUp("bob", "13800000002", "secret1");
		phoneOf(bob, "bob-phone");
		// The server URL is set before initSdk, so the SDK's push connection goes to the server
		// just started rather than any earlier value.
		PushConfig.serverUrl = PushServer.start();
		// Set before initSdk starts the push service and cleared in tearDown, so it applies only
		// within this test.
		System.setProperty("robolectric.bindRealServices", "true");
		ChatManager.getInstance(app).setContext(app);
		ChatManager.getInstance(app).initSdk(app.getString(R.string.app_key));
		idle();
	}

	@After
	public void tearDown() {
		PushServer.stop();
		System.clearProperty("robolectric.bindRealServices");
	}

	/** What alice's phone pushes to bob when she sends him the texts. */
	private List<String> aliceSends(String... texts) {
		logIn("alice");
		for (String text : texts) {
			ChatCore.getInstance(app).sendTextMessage(bob, BmobMsg.createTextSendMsg(app, bob.getObjectId(), text));
		}
		idle();
		// bob's other phone was registered as bob-phone in setUp, so everything alice's sends
		// pushed to bob waits under that id and is taken from the queue here.
		return BmobPushManager.drainQueue("bob-phone");
	}

	/** The cloud pushes json to this phone. */
	private void toThisPhone(String json) throws Exception {
		BmobQuery<BmobInstallation> thisPhone = new BmobQuery<BmobInstallation>();
		// Restricting the query to this phone's installation id makes the push land here, not on
		// alice-phone or bob-phone.
		thisPhone.addWhereEqualTo("installationId", BmobInstallation.getInstallationId(app));
		BmobPushManager<BmobInstallation> cloud = new BmobPushManager<BmobInstallation>(app);
		cloud.setQuery(thisPhone);
		cloud.pushMessage(new JSONObject(json), new PushListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				// Any push failure is turned into an assertion error carrying the server's
				// message.
				throw new AssertionError(msg);
			}
		});
	}

	/** Runs the UI thread until done holds, while the push arrives on the service's threads. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms each, about ten seconds, before the final assert fails the
		// test.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private ImConversationManager db() {
		return ImConversationManager.getInstance(app);
	}

	private static int shown(MessageChatNewActivity chat) {
		// The adapter count is the number of messages the chat shows.
		return ((ListView) chat.findViewById(R.id.mListView)).getAdapter().getCount();
	}

	@Test
	public void aMessageFromAnotherUserArrivesInTheTabAndInTheOpenChat() throws Exception {
		List<String> pushed = aliceSends("hi", "again");
		logIn("bob");
		MainActivity main = launch(MainActivity.class, null).get();
		View tab = messagesTab(main);
		// Only the first of the two pushes is delivered now; the second waits until the chat is
		// open.
		toThisPhone(pushed.get(0));
		// A tab row reads sender, last text and unread count joined by "|", so "alice|hi|1" means
		// one unread message from alice.
		waitFor(() -> rows(list(tab)).contains("alice|hi|1"));
		assertEquals("hi", db().getMessages(alice.getObjectId(), 0).get(0).getContent());
		// The messages tab's label carries the unread total, here the one delivered message.
		assertEquals("消息(1)", ((TextView) main.findViewById(R.id.rb_message)).getText().toString());

		list(tab).performItemClick(null, 2, 0);
		MessageChatNewActivity chat = follow(main, MessageChatNewActivity.class);
		assertEquals(1, shown(chat));
		// Opening the chat queued exactly one push for alice's other phone.
		assertEquals(1, BmobPushManager.drainQueue("alice-phone").size());
		toThisPhone(pushed.get(1));
		waitFor(() -> shown(chat) == 2);
		assertEquals("again", ((BmobMsg) ((ListView) chat.findViewById(R.id.mListView)).getAdapter().getItem(1)).getContent());
		// The second message reached an open chat, so nothing is left unread.
		assertEquals(0, db().getUnreadCount());
	}

	@Test
	public void openingTheChatSendsAReadReceiptThatShowsTheSendersMessageAsRead() throws Exception {
		List<String> pushed = aliceSends("hi");
		logIn("bob");
		toThisPhone(pushed.get(0));
		waitFor(() -> db().getUnreadCount() == 1);
		// The chat is taken through pause and resume before the queue is read; exactly one receipt
		// for alice is expected afterwards.
		launch(MessageChatNewActivity.class, chatWith(alice)).pause().resume();
		idle();
		List<String> receipts = BmobPushManager.drainQueue("alice-phone");
		assertEquals(1, receipts.size());

		logIn("alice");
		MessageChatNewActivity chat = launch(MessageChatNewActivity.class, chatWith(bob)).get();
		ListView list = (ListView) chat.findViewById(R.id.mListView);
		// Before the receipt, alice's row for her own message shows the sent label beside the
		// text.
		assertTrue(rows(list).contains("已发送|hi"));
		toThisPhone(receipts.get(0));
		waitFor(() -> rows(list).contains("已阅读|hi"));
		// Once the receipt arrives, the stored message has status 3, matching the read label on
		// the row.
		assertEquals(3, db().getMessages(bob.getObjectId(), 0).get(0).getStatus().intValue());
	}
}
