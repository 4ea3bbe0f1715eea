/*
 * Runs message flows between two users, bob and alice, on one phone with alice logged in. The
 * flows are chats opened from a home page, resending a failed message, system messages from the
 * Push table, recommendations, and incoming pushes. Helpers from Screens drive the screens and
 * read their rows. BmobPushManager.drainQueue takes the pushes queued for a device name, and
 * ImConversationManager and Store show what each action left locally and in the cloud replacement.
 */
package cn.bmob.cto.message;

import static cn.bmob.cto.TestSupport.follow;
import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.launch;
import static cn.bmob.cto.message.Screens.chatWith;
import static cn.bmob.cto.message.Screens.confirm;
import static cn.bmob.cto.message.Screens.list;
import static cn.bmob.cto.message.Screens.logIn;
import static cn.bmob.cto.message.Screens.messagesTab;
import static cn.bmob.cto.message.Screens.phoneOf;
import static cn.bmob.cto.message.Screens.rows;
import static cn.bmob.cto.message.Screens.send;
import static cn.bmob.cto.message.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.settingview.lib.SettingView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.fragment.SystemMsgListFragment;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.cto.ui.message.MessageRecommandActivity;
import cn.bmob.cto.ui.message.MessageRecommendPeopleActivity;
import cn.bmob.cto.ui.message.MessageRecommendProjectActivity;
import cn.bmob.cto.ui.message.MessageSystemActivity;
import cn.bmob.cto.ui.message.MessageSystemDetailActivity;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.project.ProjectDetailActivity;
import cn.bmob.cto.ui.technique.WebActivity;
import cn.bmob.im.ChatCore;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.push.PushConstants;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.server.Store;
import kankan.wheel.widget.WheelView;

/** The message jobs of two users, on the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private User bob;
	private User alice;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		// The receiver's listener list and unread count are static, so they are reset here to keep
		// one test's state out of the next.
		MyMessageReceiver.listeners.clear();
		MyMessageReceiver.unreadCount = 0;
		bob = TestSupport.signUp("bob", "13800000002", "secret1");
		// alice signs up last and so stays logged in; the tests act as alice unless they switch
		// users.
		alice = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	private ImConversationManager db() {
		return ImConversationManager.getInstance(app);
	}

	private static ListView chatList(MessageChatNewActivity chat) {
		return (ListView) chat.findViewById(R.id.mListView);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void chatFromAHomePageShowsInTheMessagesTabThenIsClearedAndDeleted() throws Exception {
		// Giving bob a device makes sends to him queue pushes under bob-phone, which the drain
		// below counts.
		phoneOf(bob, "bob-phone");
		Bundle extras = new Bundle();
		extras.putString("objectId", bob.getObjectId());
		MyHomeActivity home = launch(MyHomeActivity.class, extras).get();
		tap(home.findViewById(R.id.ll_home_bottom_chat));
		MessageChatNewActivity chat = follow(home, MessageChatNewActivity.class);
		send(chat, "hello");
		send(chat, "again");
		// Both rows show the sent status followed by their text.
		assertEquals("已发送|hello\n已发送|again", rows(chatList(chat)));
		// Each send leaves one message in the local store, one BmobMsg row in the cloud and one
		// push for bob's device.
		assertEquals(2, db().getMessages(bob.getObjectId(), 0).size());
		assertEquals(2, Store.rows("BmobMsg").size());
		assertEquals(2, BmobPushManager.drainQueue("bob-phone").size());

		ActivityController<MainActivity> main = launch(MainActivity.class, null);
		View tab = messagesTab(main.get());
		// The conversation row shows the other user's name and the last message.
		assertTrue(rows(list(tab)).contains("bob|again"));
		list(tab).performItemClick(null, 2, 0);
		chat = follow(main.get(), MessageChatNewActivity.class);
		assertEquals(2, chatList(chat).getAdapter().getCount());
		tap(chat.findViewById(R.id.tv_right));
		// Clearing asks for confirmation; afterwards both the chat list and bob's local messages
		// are empty.
		confirm();
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, chatList(chat).getAdapter().getCount());
		assertEquals(0, db().getMessageCount(bob.getObjectId()));

		send(chat, "bye");
		// Resume makes the tab reload its conversation list, so the new last message shows.
		main.pause().resume();
		idle();
		assertTrue(rows(list(tab)).contains("bob|bye"));
		// The long click opens a dialog whose delete button removes the conversation and its
		// messages together.
		list(tab).getOnItemLongClickListener().onItemLongClick(list(tab), null, 2, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
		assertFalse(rows(list(tab)).contains("bob"));
		assertTrue(db().getRecentList().isEmpty());
		assertEquals(0, db().getMessageCount(bob.getObjectId()));
	}

	@Test
	public void aMessageThatFailedToSendIsResentFromItsRow() throws Exception {
		// The rows as the chat screen lays them out show at once how each send ended.
		MessageChatNewActivity chat = launch(MessageChatNewActivity.class, chatWith(bob)).get();
		// Bob has no device yet, so this send fails; the message is stored with status 2 and its
		// row shows the resend icon.
		send(chat, "hi");
		assertEquals(2, db().getMessages(bob.getObjectId(), 0).get(0).getStatus().intValue());
		View row = chatList(chat).getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_fail_resend).getVisibility());
		phoneOf(bob, "bob-phone");
		// Once bob has a device, the resend succeeds: the status becomes 1, the same row shows the
		// sent text and hides the icon, and one push is queued.
		tap(row.findViewById(R.id.iv_fail_resend));
		confirm();
		assertEquals("已发送", ((TextView) row.findViewById(R.id.tv_send_status)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_fail_resend).getVisibility());
		assertEquals(1, db().getMessages(bob.getObjectId(), 0).get(0).getStatus().intValue());
		assertEquals(1, BmobPushManager.drainQueue("bob-phone").size());
		send(chat, "again");
		// The next send succeeds at once, so the status line of its row is shown.
		assertEquals(View.VISIBLE, chatList(chat).getChildAt(1).findViewById(R.id.tv_send_status).getVisibility());
	}

	/** A system message, as the admin adds it to the Push table. */
	private void push(String subject, String desc, String link, int type) {
		Push push = new Push();
		push.setSubject(subject);
		push.setDesc(desc);
		push.setLink(link);
		push.setType(type);
		// Each push is stamped with the current time, which the tab's unread count depends on.
		push.setPlatform(0);
		push.setPushTime(new BmobDate(new Date()));
		TestSupport.save(push);
	}

	/** The second line of a laid-out message row shows whole inside it. */
	private static void showsBothLines(View row, int second) {
		TextView line = (TextView) row.findViewById(second);
		// The line must be at least one line tall and end above the row's bottom padding, so it is
		// neither squashed nor cut.
		assertTrue(line.getHeight() >= line.getLineHeight() && line.getBottom() <= row.getHeight() - row.getPaddingBottom());
	}

	@Test
	public void systemMessagesShowInTheHeaderListAndDetailAndALinkOpensItsPage() throws Exception {
		push("欢迎", "欢迎使用", null, 0);
		push("活动", "报名中", "http://127.0.0.1/activity", 1);
		ActivityController<MainActivity> main = launch(MainActivity.class, null);
		View tab = messagesTab(main.get());
		// The header shows the newest push's subject and counts both pushes as unread.
		assertEquals("活动", ((TextView) tab.findViewById(R.id.tv_system_msg)).getText().toString());
		assertEquals("2", ((TextView) tab.findViewById(R.id.tv_system_unread)).getText().toString());
		// rows is called only for what it does to the list; its returned text is discarded.
		rows(list(tab));
		showsBothLines(tab.findViewById(R.id.rl_system), R.id.tv_system_msg);

		tap(tab.findViewById(R.id.rl_system));
		MessageSystemActivity system = follow(main.get(), MessageSystemActivity.class);
		ListView list = list(system.getWindow().getDecorView());
		// The system list orders the pushes newest first.
		assertTrue(rows(list).matches("(?s).*活动.*欢迎.*"));
		showsBothLines(list.getChildAt(1), R.id.tv_system_msg);
		main.pause().resume();
		idle();
		// Opening the system list marked both pushes read, so after resume the badge is hidden.
		assertEquals(View.GONE, tab.findViewById(R.id.tv_system_unread).getVisibility());
		// The header counts the pushes more than a second newer than the newest one read.
		Thread.sleep(2000);
		push("新活动", "", null, 0);
		main.pause().resume();
		idle();
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_system_unread)).getText().toString());

		// Position 1 is the newest push, which has a link and opens WebActivity on it; position 2
		// has no link and opens the detail screen.
		list.performItemClick(null, 1, 0);
		WebActivity web = follow(system, WebActivity.class);
		assertEquals("活动", text(web, R.id.tv_title));
		assertEquals("http://127.0.0.1/activity", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		list.performItemClick(null, 2, 0);
		MessageSystemDetailActivity detail = follow(system, MessageSystemDetailActivity.class);
		assertEquals("欢迎", text(detail, R.id.tv_system__detail_title));
		assertEquals("欢迎使用", text(detail, R.id.tv_system__detail_content));
	}

	@Test
	public void theSystemMessageListLoadsTheNextPageWhenPulledUp() {
		for (int i = 1; i <= 12; i++) {
			push("消息" + i, "", null, 0);
		}
		// presenter is the system list fragment, whose items hold the pushes loaded so far.
		SystemMsgListFragment messages = launch(MessageSystemActivity.class, null).get().presenter;
		// The first load brings ten of the twelve pushes; pulling up loads the other two, and the
		// last item is the oldest push.
		assertEquals(10, messages.items.size());
		messages.onPullUpToRefresh(messages.listView);
		idle();
		assertEquals(12, messages.items.size());
		assertEquals("消息1", messages.items.get(11).getSubject());
	}

	/** The position of the row of a recommendation list whose title is title. */
	private static int rowOf(ListView list, String title) {
		// Only the laid-out children are searched, so the row must be on screen. The child index
		// plus the first visible position gives the adapter position, and a missing title fails
		// the test.
		rows(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_system_name);
			if (name != null && name.getText().toString().equals(title)) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void recommendationsForTheCityAndAPublishedProjectShowOpenAndAreDeleted() throws Exception {
		JsonObject city = new JsonObject();
		city.addProperty("city", "广东 广州");
		// Bob's city is written straight into his cloud row, and a project of bob's is saved in
		// the same region, so both match the region used below.
		Store.update("_User", bob.getObjectId(), city, null);
		Project project = new Project();
		project.setName("云聊");
		project.setRegion("广东 广州");
		project.setStatus(0);
		project.setOwner(bob);
		TestSupport.save(project);
		MyPersonalInfoActivity editor = launch(MyPersonalInfoActivity.class, null).get();
		// The view that a(1) returns on sv_personal_2 opens the wheel dialog, where alice picks
		// item 2 of the first wheel and item 0 of the second.
		tap(((SettingView) editor.findViewById(R.id.sv_personal_2)).a(1));
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.wv_province)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.wv_city)).setCurrentItem(0);
		tap(wheels.findViewById(R.id.tv_wheel_confirm));
		TempProject published = new TempProject();
		published.region = "广东 广州";
		published.save();
		// Together with the city set above, this leaves the two recommendations that the header
		// counts.
		RecommandService.getInstance().createStaffRecommand(published);

		ActivityController<MainActivity> main = launch(MainActivity.class, null);
		View tab = messagesTab(main.get());
		assertEquals("\u9879\u76ee\u63a8\u8350", ((TextView) tab.findViewById(R.id.tv_recommand_msg)).getText().toString());
		assertEquals("2", ((TextView) tab.findViewById(R.id.tv_recommand_unread)).getText().toString());
		tap(tab.findViewById(R.id.rl_recommand));
		MessageRecommandActivity recommended = follow(main.get(), MessageRecommandActivity.class);
		ListView list = list(recommended.getWindow().getDecorView());
		// rowOf finds each recommendation by its title, so the test does not depend on the order
		// of the list.
		list.performItemClick(null, rowOf(list, "\u9879\u76ee\u63a8\u8350"), 0);
		MessageRecommendProjectActivity projects = follow(recommended, MessageRecommendProjectActivity.class);
		ListView projectList = list(projects.getWindow().getDecorView());
		assertTrue(rows(projectList).contains("云聊"));
		projectList.performItemClick(null, 1, 0);
		follow(projects, ProjectDetailActivity.class);
		list.performItemClick(null, rowOf(list, "\u6280\u672f\u4eba\u5458\u63a8\u8350"), 0);
		MessageRecommendPeopleActivity people = follow(recommended, MessageRecommendPeopleActivity.class);
		assertTrue(rows(list(people.getWindow().getDecorView())).contains("bob"));

		// A long click with confirmation deletes the project recommendation; after resume the
		// header badge is hidden.
		list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, "\u9879\u76ee\u63a8\u8350"), 0);
		confirm();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(rows(list).contains("\u9879\u76ee\u63a8\u8350"));
		main.pause().resume();
		idle();
		assertEquals(View.GONE, tab.findViewById(R.id.tv_recommand_unread).getVisibility());
		// The title button with its confirmation deletes the remaining recommendation, leaving the
		// service with none.
		tap(recommended.findViewById(R.id.tv_right));
		confirm();
		assertFalse(rows(list).contains("\u6280\u672f\u4eba\u5458\u63a8\u8350"));
		assertTrue(RecommandService.getInstance().getAllRecommands().isEmpty());
	}

	/** A text that bob sends from his phone reaches this phone, where alice is logged in. */
	private void receivedFromBob(String text) {
		// bob sends as himself through ChatCore, and logging alice back in makes her the receiver
		// of the pushes queued for alice-phone.
		logIn("bob");
		ChatCore.getInstance(app).sendTextMessage(alice, BmobMsg.createTextSendMsg(app, alice.getObjectId(), text));
		idle();
		logIn("alice");
		for (String json : BmobPushManager.drainQueue("alice-phone")) {
			Intent intent = new Intent(PushConstants.actionMessage);
			// Setting the package limits the broadcast to this app's receivers; each push is
			// delivered and handled before the next one.
			intent.setPackage(app.getPackageName());
			intent.putExtra(PushConstants.messageKey, json);
			app.sendBroadcast(intent);
			idle();
		}
	}

	@Test
	public void theTitleButtonOfTheMessagesTabClearsTheBadgesButKeepsTheMessages() throws Exception {
		phoneOf(alice, "alice-phone");
		receivedFromBob("hi");
		RecommandService.getInstance().createUserRecommand(alice);
		push("欢迎", "", null, 0);
		MainActivity main = launch(MainActivity.class, null).get();
		View tab = messagesTab(main);
		assertTrue(rows(list(tab)).contains("bob|hi"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_recommand_unread).getVisibility());
		// The tab button's label carries the unread chat count in parentheses.
		assertEquals("消息(1)", text(main, R.id.rb_message));
		tap(tab.findViewById(R.id.tv_right));
		confirm();
		assertEquals("消息", text(main, R.id.rb_message));
		assertFalse(rows(list(tab)).contains("bob"));
		assertEquals(View.GONE, tab.findViewById(R.id.tv_recommand_unread).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.tv_system_unread).getVisibility());
		// The badges and the row are cleared, but bob's message is still stored.
		assertEquals(1, db().getMessageCount(bob.getObjectId()));
		logIn("bob"); // what alice cleared is still new to bob on this phone
		tab = messagesTab(launch(MainActivity.class, null).get());
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_system_unread)).getText().toString());
	}

	@Test
	public void messagesThatCameWhileNoChatWasShownAreListedOnce() throws Exception {
		phoneOf(alice, "alice-phone");
		receivedFromBob("one");
		ActivityController<MessageChatNewActivity> chat = launch(MessageChatNewActivity.class, chatWith(bob));
		assertEquals(1, chatList(chat.get()).getAdapter().getCount());
		// The second message arrives while the chat is paused; after resume each message must be
		// listed once, in order.
		chat.pause();
		receivedFromBob("two");
		chat.resume();
		idle();
		assertEquals("one\ntwo", rows(chatList(chat.get())));
	}

	/** Scrolls list to its top and pulls it down. */
	private static void pullDown(ListView list) {
		list.setSelection(0);
		// The short idle lets the selection settle before the gesture starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A press at y 10, a move to y 400 and a release, 10 ms apart, make a 390-pixel downward
		// drag; the one-second idle lets the refresh and its animation finish.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pullingTheChatDownShowsOlderMessagesTenAtATime() {
		// Seconds since the epoch; adding i gives the twelve messages strictly increasing times,
		// with m12 the newest.
		long time = System.currentTimeMillis() / 1000;
		for (int i = 1; i <= 12; i++) {
			db().saveMessage(new BmobMsg("", bob.getObjectId() + "&" + alice.getObjectId(), "m" + i, alice.getObjectId(),
					bob.getObjectId(), "bob", "", "", String.valueOf(time + i), 1, 1, 1));
		}
		ListView list = chatList(launch(MessageChatNewActivity.class, chatWith(bob)).get());
		// The chat opens with the newest ten, m3 to m12, so the first row is m3.
		assertEquals("m3", ((BmobMsg) list.getAdapter().getItem(0)).getContent());
		pullDown(list);
		// One pull loads the two older messages, m1 and m2, at the top.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("m1", ((BmobMsg) list.getAdapter().getItem(0)).getContent());
		pullDown(list);
		// A pull with nothing older left shows a toast and adds no rows.
		assertEquals("聊天记录加载完了哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getAdapter().getCount());
	}
}
