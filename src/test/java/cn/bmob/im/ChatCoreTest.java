package cn.bmob.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.ImConversation;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.push.PushConstants;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.server.Store;

/** Chat between two users through the IM library: send, store, push, receive, resend; account. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

	private Application app;

	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Store.reset();
		MyMessageReceiver.listeners.clear();
		MyMessageReceiver.unreadCount = 0;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SaveListener saveResult() {
		return new SaveListener() {
			@Override
			public void onSuccess() {
				results.add("ok");
			}

			@Override
			public void onFailure(int code, String msg) {
				results.add("failed " + code);
			}
		};
	}

	private UpdateListener updateResult() {
		return new UpdateListener() {
			@Override
			public void onSuccess() {
				results.add("ok");
			}

			@Override
			public void onFailure(int code, String msg) {
				results.add("failed " + code);
			}
		};
	}

	/** Signs up and logs in a user. */
	private BmobChatUser signUp(String name) {
		BmobChatUser user = new BmobChatUser();
		user.setUsername(name);
		user.setPassword("secret1");
		user.setNick(name + " nick");
		user.signUp(app, saveResult());
		idle();
		return ChatManager2.getInstance(app).getCurrentUser(BmobChatUser.class);
	}

	private void logInAs(String name) {
		BmobUser.logOut(app);
		BmobChatUser user = new BmobChatUser();
		user.setUsername(name);
		user.setPassword("secret1");
		user.login(app, saveResult());
		idle();
	}

	/** Another device on which user is logged in. */
	private static void deviceOf(BmobChatUser user, String installationId) throws Exception {
		JsonObject row = new JsonObject();
		row.addProperty("installationId", installationId);
		row.addProperty("uid", user.getObjectId());
		Store.insert("_Installation", row, null);
	}

	private void deliver(String json) {
		Intent intent = new Intent(PushConstants.actionMessage);
		intent.putExtra(PushConstants.messageKey, json);
		new MyMessageReceiver().onReceive(app, intent);
		idle();
	}

	@Test
	public void twoTextsAreStoredPushedAndReceived() throws Exception {
		BmobChatUser bob = signUp("bob");
		deviceOf(bob, "bob-device");
		BmobChatUser alice = signUp("alice");
		ChatCore core = ChatCore.getInstance(app);
		BmobMsg first = BmobMsg.createTextSendMsg(app, bob.getObjectId(), "hello");
		BmobMsg second = BmobMsg.createTextSendMsg(app, bob.getObjectId(), "again");
		core.sendTextMessage(bob, first);
		core.sendTextMessage(bob, second);
		idle();

		assertEquals(1, first.getStatus().intValue());
		assertEquals(1, second.getStatus().intValue());
		ImConversationManager aliceDb = ImConversationManager.getInstance(app);
		List<BmobMsg> sent = aliceDb.getMessages(bob.getObjectId(), 0);
		assertEquals(2, sent.size());
		assertEquals("hello", sent.get(0).getContent());
		assertEquals(1, sent.get(1).getStatus().intValue());
		assertEquals(0, aliceDb.getUnreadCount());
		List<ImConversation> recent = aliceDb.getRecentList();
		assertEquals(1, recent.size());
		assertEquals("again", recent.get(0).getLastMessage());
		assertEquals("bob nick", recent.get(0).getNick());
		assertEquals(2, Store.rows("BmobMsg").size());
		List<String> pushed = BmobPushManager.drainQueue("bob-device");
		assertEquals(2, pushed.size());

		logInAs("bob");
		for (String json : pushed) {
			deliver(json);
		}
		deliver(pushed.get(0));

		ImConversationManager bobDb = ImConversationManager.getInstance(app);
		List<BmobMsg> received = bobDb.getMessages(alice.getObjectId(), 0);
		assertEquals(2, received.size());
		assertEquals("again", received.get(1).getContent());
		assertEquals(2, bobDb.getUnreadCountWith(alice.getObjectId()));
		assertEquals("again", bobDb.getRecentList().get(0).getLastMessage());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(MyMessageReceiver.ACTION_NEW_MESSAGE, last.getAction());
		assertEquals(alice.getObjectId(), last.getStringExtra("fromId"));
		assertEquals(first.getConversationId(), last.getStringExtra("msgId"));
		for (Store.Row row : Store.rows("BmobMsg")) {
			assertEquals(1, row.data.get("isReaded").getAsInt());
		}
	}

	@Test
	public void aMessageToAUserWithoutDeviceFailsAndIsResent() throws Exception {
		BmobChatUser carol = signUp("carol");
		signUp("alice");
		ChatCore core = ChatCore.getInstance(app);
		BmobMsg msg = BmobMsg.createTextSendMsg(app, carol.getObjectId(), "hi");
		core.sendTextMessage(carol, msg);
		idle();
		assertEquals(2, msg.getStatus().intValue());
		assertEquals(2, core.getMessage(msg.getConversationId(), msg.getMsgTime()).getStatus().intValue());

		deviceOf(carol, "carol-device");
		core.resendMessage(carol, msg, new PushListener() {
			@Override
			public void onSuccess() {
				results.add("resent");
			}

			@Override
			public void onFailure(int code, String error) {
				results.add("resend failed " + code);
			}
		});
		idle();
		assertEquals("resent", results.get(results.size() - 1));
		assertEquals(1, core.getMessage(msg.getConversationId(), msg.getMsgTime()).getStatus().intValue());
		assertEquals(1, BmobPushManager.drainQueue("carol-device").size());
		assertEquals(1, Store.rows("BmobMsg").size());
	}

	@Test
	public void loginBindsThisDeviceAndBlacklistFollowsTheServer() throws Exception {
		BmobChatUser bob = signUp("bob");
		BmobChatUser alice = signUp("alice");
		BmobUser.logOut(app);
		ChatManager2 manager = ChatManager2.getInstance(app);
		manager.login("alice", "secret1", saveResult());
		idle();
		assertEquals("ok", results.get(results.size() - 1));
		assertEquals(alice.getObjectId(), manager.getCurrentUserId());
		String device = BmobInstallation.getInstallationId(app);
		assertEquals(device, Store.get("_User", alice.getObjectId()).get("installId").getAsString());
		boolean bound = false;
		for (Store.Row row : Store.rows("_Installation")) {
			bound |= device.equals(row.data.get("installationId").getAsString())
					&& alice.getObjectId().equals(row.data.get("uid").getAsString());
		}
		assertTrue(bound);

		manager.addToBlacklist(bob, updateResult());
		idle();
		assertTrue(Store.related("_User", alice.getObjectId(), "blacklist").contains(bob.getObjectId()));
		assertEquals(bob.getObjectId(), ImConversationManager.getInstance(app).getBlockedFriends().get(0).getObjectId());
		manager.removeFromBlacklist(bob.getObjectId(), updateResult());
		idle();
		assertTrue(Store.related("_User", alice.getObjectId(), "blacklist").isEmpty());
		assertTrue(ImConversationManager.getInstance(app).getBlockedFriends().isEmpty());
		assertEquals("ok", results.get(results.size() - 1));

		manager.logout();
		assertNull(manager.getCurrentUserId());
	}

	@Test
	public void aReadNoticeCountsOnlyForItsAddresseeAndAStoredMessage() throws Exception {
		BmobChatUser bob = signUp("bob");
		deviceOf(bob, "bob-device");
		BmobChatUser alice = signUp("alice");
		deviceOf(alice, "alice-device");
		ChatCore core = ChatCore.getInstance(app);
		BmobMsg msg = BmobMsg.createTextSendMsg(app, bob.getObjectId(), "hello");
		core.sendTextMessage(bob, msg);
		idle();
		logInAs("bob");
		deliver(BmobPushManager.drainQueue("bob-device").get(0));
		core.notifyTargetMsgReaded(alice.getObjectId(), msg.getConversationId(), msg.getMsgTime());
		idle();
		String notice = BmobPushManager.drainQueue("alice-device").get(0);

		deliver(notice);
		assertEquals(1, core.getMessage(msg.getConversationId(), msg.getMsgTime()).getStatus().intValue());
		logInAs("alice");
		assertNull(core.receiveReadNotice(notice.replace(msg.getMsgTime(), "1")));
		deliver(notice);
		assertEquals(3, core.getMessage(msg.getConversationId(), msg.getMsgTime()).getStatus().intValue());
	}
}
