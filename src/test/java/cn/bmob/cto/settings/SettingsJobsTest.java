/*
 * Drives the settings, feedback, report, update check, protocol, about and "My" tab screens under
 * Robolectric, and checks toasts, dialogs, started intents and the rows written to the Store
 * tables. Each test starts from emptied tables with a newly signed-up user in the field me. The
 * static helpers click a view and then let the main looper idle, so the assertions see finished
 * work. The MainActivity controller is kept in main so that a test can pause and resume the tab.
 */
package cn.bmob.cto.settings;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.open;
import static cn.bmob.cto.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.settingview.lib.SettingView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.Visited;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.my.MyAboutActivity;
import cn.bmob.cto.ui.my.MySetActivity;
import cn.bmob.cto.ui.my.MySetFeedbackActivity;
import cn.bmob.cto.ui.my.MySetUserProtocolActivity;
import cn.bmob.cto.ui.my.ReportActivity;
import cn.bmob.cto.ui.project.FocusOrPublishProjectActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.server.Store;

/** Settings, feedback, report, update check, protocol, about, web page and the "My" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * The signed-up user. Tests that log in someone else reassign it, so that pointer checks
	 * compare against the current reporter.
	 */
	private User me;

	@Before
	public void setUp() {
		// Clears every table first, so the row counts and get(0) calls in the tests see only rows
		// made by that test.
		TestSupport.emptyCloud();
		me = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	/**
	 * Clicks and then idles, so handlers, callbacks and dialogs posted by the click have run
	 * before the caller asserts.
	 */
	static void tap(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Finds the SettingView by id and returns what its a method gives for index. Callers click the
	 * result or cast it to a row item type.
	 */
	static View row(Activity activity, int settingView, int index) {
		return ((SettingView) activity.findViewById(settingView)).a(index);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Writes one AppVersion row through Store.insert with a null listener. The update tests call
	 * it with version code 2 and name 1.1 to put a newer release in the table.
	 */
	static void release(int versionCode, String version, boolean first) throws BmobException {
		JsonObject release = new JsonObject();
		release.addProperty("platform", "Android");
		release.addProperty("version_i", versionCode);
		release.addProperty("version", version);
		release.addProperty("first", first);
		Store.insert("AppVersion", release, null);
	}

	/**
	 * Reads a pointer column as the nested object's objectId. A missing key makes getAsJsonObject
	 * return null, which leads to a NullPointerException here.
	 */
	static String pointer(JsonObject row, String key) {
		return row.getAsJsonObject(key).get("objectId").getAsString();
	}

	/** The "new" mark of the update row (its title's end drawable). */
	static boolean updateBadgeShown(Activity settings) {
		// Takes child 1 of the update row as its title. Index 2 of getCompoundDrawables is the
		// right-hand drawable, so a non-null value means the mark is set.
		TextView title = (TextView) ((ViewGroup) row(settings, R.id.sv_my_2, 1)).getChildAt(1);
		return title.getCompoundDrawables()[2] != null;
	}

	@Test
	public void sendsFeedbackWithTextAndContactInTheirColumns() {
		MySetFeedbackActivity screen = open(MySetFeedbackActivity.class, null);
		// Submitting with both fields empty must show the prompt toast and write no Feedback row.
		tap(screen.findViewById(R.id.tv_right));
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Store.rows("Feedback").size());

		((EditText) screen.findViewById(R.id.et_feedback)).setText("列表加载太慢");
		((EditText) screen.findViewById(R.id.et_contact)).setText("qq 12345");
		// With content and contact filled, the submit writes one row and closes the screen.
		tap(screen.findViewById(R.id.tv_right));
		assertEquals("提交成功，非常感谢您的意见", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// get(0) relies on emptyCloud having left the table empty before this submit.
		JsonObject row = Store.rows("Feedback").get(0).data;
		assertEquals("列表加载太慢", row.get("content").getAsString());
		assertEquals("qq 12345", row.get("contact").getAsString());
	}

	@Test
	public void reportsAUserWithTheChosenReason() {
		// Alice is logged out so that bob and carol can each sign up. Carol stays logged in and
		// becomes me, the reporter, while bob is only the target.
		User.logOut(RuntimeEnvironment.getApplication());
		User bob = TestSupport.signUp("bob", "13800000002", "secret2");
		User.logOut(RuntimeEnvironment.getApplication());
		me = TestSupport.signUp("carol", "13800000003", "secret3");
		Bundle extras = new Bundle();
		extras.putString("type", "user");
		extras.putSerializable("target", bob);
		ReportActivity screen = open(ReportActivity.class, extras);
		ListView reasons = (ListView) screen.findViewById(R.id.listView);
		// Taps the third reason row. Its checkbox must be ticked, and its text becomes the stored
		// reason.
		tap(reasons.getChildAt(2));
		assertTrue(((android.widget.CheckBox) reasons.getChildAt(2).findViewById(R.id.checkBox_choice)).isChecked());
		((EditText) screen.findViewById(R.id.et_report)).setText("反复骚扰");
		tap(screen.findViewById(R.id.tv_right));

		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JsonObject row = Store.rows("ReportUser").get(0).data;
		assertEquals("骚扰或人身攻击", row.get("reason").getAsString());
		assertEquals("反复骚扰", row.get("content").getAsString());
		assertEquals(bob.getObjectId(), pointer(row, "reportedUser"));
		assertEquals(me.getObjectId(), pointer(row, "user"));
	}

	@Test
	public void reportsAProjectWithTheDefaultReason() {
		// The project is saved first so that it has an objectId for the reportedProject pointer.
		Project project = new Project(me, "云打印", "desc", "上海 上海", "intro", "adv", 1, 1, 1, 1, 1, "[]");
		TestSupport.save(project);
		Bundle extras = new Bundle();
		extras.putString("type", "project");
		extras.putSerializable("target", project);
		ReportActivity screen = open(ReportActivity.class, extras);
		// Submitting without touching the list must store the first reason. Type "project" must
		// send the row to ReportProject, not ReportUser.
		tap(screen.findViewById(R.id.tv_right));

		assertEquals(0, Store.rows("ReportUser").size());
		JsonObject row = Store.rows("ReportProject").get(0).data;
		assertEquals("发布垃圾广告", row.get("reason").getAsString());
		assertEquals(project.getObjectId(), pointer(row, "reportedProject"));
	}

	@Test
	public void clearingTheCacheDropsTheSizeShown() throws Exception {
		// Marks external storage as mounted so the external cache dir exists for both the test and
		// the screen.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Writes 2048 bytes into each of the two cache dirs, so the screen sums 4096 bytes and
		// shows 4.00KB.
		for (File cache : new File[] { RuntimeEnvironment.getApplication().getCacheDir(),
				RuntimeEnvironment.getApplication().getExternalCacheDir() }) {
			try (FileOutputStream out = new FileOutputStream(new File(cache, "img.cache"))) {
				out.write(new byte[2048]);
			}
		}
		MySetActivity settings = open(MySetActivity.class, null);
		TextView size = ((com.dtr.settingview.lib.item.a_2) row(settings, R.id.sv_my_1, 1)).getmSubTitle();
		assertEquals("4.00KB", size.getText().toString());

		// Tapping the row opens a confirm dialog. Its positive button clears the cache, after
		// which the same subtitle view reads 0K.
		tap(row(settings, R.id.sv_my_1, 1));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton));
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0K", size.getText().toString());
	}

	@Test
	public void updateCheckWithNoNewerVersionSaysUpToDate() {
		MySetActivity settings = open(MySetActivity.class, null);
		// With no AppVersion row inserted there is no newer release, so the mark stays off.
		assertFalse(updateBadgeShown(settings));

		tap(row(settings, R.id.sv_my_2, 1));
		Dialog tip = ShadowDialog.getLatestDialog();
		// The up-to-date message comes in a plain Dialog, and no AlertDialog may have been built.
		assertEquals("当前已是最新版本", ((TextView) tip.findViewById(R.id.dialog_message)).getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionShowsTheBadgeAndTheUpdatePrompt() throws Exception {
		// Inserts version code 2 before the screen opens, because the mark is decided while the
		// screen starts.
		release(2, "1.1", false);
		MySetActivity settings = open(MySetActivity.class, null);
		assertTrue(updateBadgeShown(settings));

		tap(row(settings, R.id.sv_my_2, 1));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
		// Confirming the prompt starts the download, which this test sees only as a toast.
		tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowToast.showedToast("应用下载中...."));
	}

	@Test
	public void firstReleaseSkipsTheUpdateCheck() throws Exception {
		// Sets first = true on every Android AppVersion row already present before the newer
		// release is added. With that flag set, neither the mark nor the prompt appears.
		for (Store.Row row : Store.rows("AppVersion")) {
			if ("Android".equals(row.data.get("platform").getAsString())) {
				JsonObject installed = new JsonObject();
				installed.addProperty("first", true);
				Store.update("AppVersion", row.objectId(), installed, null);
			}
		}
		release(2, "1.1", false);
		MySetActivity settings = open(MySetActivity.class, null);
		assertFalse(updateBadgeShown(settings));
		tap(row(settings, R.id.sv_my_2, 1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void readsTheProtocolAndOpensAbout() {
		MySetActivity settings = open(MySetActivity.class, null);
		// Row 2 of the second group starts the protocol screen, and follow opens it from the
		// started intent.
		tap(row(settings, R.id.sv_my_2, 2));
		MySetUserProtocolActivity protocol = follow(settings, MySetUserProtocolActivity.class);
		assertEquals("用户协议", text(protocol, R.id.tv_title));
		ViewGroup container = (ViewGroup) protocol.findViewById(R.id.only_container);
		// The body text is the first child of the first child of only_container.
		TextView body = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		assertTrue(body.getText().toString().startsWith("用户服务协议"));

		MyAboutActivity about = open(MyAboutActivity.class, null);
		assertEquals("关于我们", text(about, R.id.tv_title));
		assertNotNull(((ImageView) about.findViewById(R.id.iv_logo)).getDrawable());
		// The about screen shows the running build's version name.
		assertEquals("版本：1.0", text(about, R.id.tv_app_version));
		SettingView rows = (SettingView) about.findViewById(R.id.sv_about);
		assertEquals("@CTO", ((com.dtr.settingview.lib.item.a_2) rows.a(0)).getmSubTitle().getText().toString());
		assertEquals("CTO交流群", ((com.dtr.settingview.lib.item.a_2) rows.a(2)).getmSubTitle().getText().toString());
	}

	/**
	 * Kept between myTab and the test so the red-dot test can pause and resume the same activity.
	 */
	private ActivityController<MainActivity> main;

	private Activity myTab() {
		// setup runs create, start and resume. The idle lets startup queries finish before the tab
		// is tapped.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		tap(main.get().findViewById(R.id.rb_my));
		return main.get();
	}

	@Test
	public void myTabRowsOpenTheirScreens() {
		Activity tab = myTab();
		// Each row must start its screen with a bundle stored under the package name. The bundle's
		// "from" value tells the shared screen which list to show.
		tap(tab.findViewById(R.id.ll_me_focus));
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(FocusOrPublishProjectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("focus", next.getBundleExtra(tab.getPackageName()).getString("from"));
		tap(tab.findViewById(R.id.ll_me_visited));
		next = shadowOf(tab).getNextStartedActivity();
		assertEquals(FollowerOrVisitedPeopleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("visited", next.getBundleExtra(tab.getPackageName()).getString("from"));
		// The comment row starts no screen and only shows a toast.
		tap(tab.findViewById(R.id.ll_me_comment));
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		tap(tab.findViewById(R.id.ll_me_about));
		follow(tab, MyAboutActivity.class);
		tap(tab.findViewById(R.id.ll_me_set));
		follow(tab, MySetActivity.class);
	}

	@Test
	public void myTabShowsTheRedDotForUnreadVisits() {
		Activity tab = myTab();
		assertEquals(View.GONE, tab.findViewById(R.id.iv_my_red).getVisibility());

		// Stores a visit with isRead 0, with me as both user and visitor. Pausing and resuming
		// makes the tab check again, so the dot turns visible.
		Visited visit = new Visited();
		visit.setUser(me);
		visit.setVisiter(me);
		visit.setIsRead(0);
		TestSupport.save(visit);
		main.pause().resume();
		idle();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_my_red).getVisibility());
	}

	@Test
	public void loggedOutMyTabRowsAskToLogIn() {
		// When logged out, the focus and visited rows must each start LoginActivity instead of
		// their own screens.
		User.logOut(RuntimeEnvironment.getApplication());
		Activity tab = myTab();
		tap(tab.findViewById(R.id.ll_me_focus));
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		tap(tab.findViewById(R.id.ll_me_visited));
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
