package cn.bmob.cto.my;

import static cn.bmob.cto.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoBindPhoneActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoSetDescActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoSetNameActivity;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.server.Store;
import kankan.wheel.widget.WheelView;

/** The two-page profile editor, as a user who has just registered goes through it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {

	private User user;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		user = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	/** Opens a screen as the app does: its extras are one Bundle under the package name. */
	static <T extends Activity> T open(Class<T> type, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null) {
			intent.putExtra(RuntimeEnvironment.getApplication().getPackageName(), extras);
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Follows the screen that from has just started, which must be of the given type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return activity;
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void tapRow(Activity activity, int settingView, int row) {
		((SettingView) activity.findViewById(settingView)).a(row).performClick();
		idle();
	}

	static String rowText(Activity activity, int settingView, int row) {
		return ((com.dtr.settingview.lib.item.a_2) ((SettingView) activity.findViewById(settingView)).a(row))
				.getmSubTitle().getText().toString();
	}

	/** Turns the wheels of the dialog shown to the given items, then confirms. */
	static void pick(int first, int second) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_province)).setCurrentItem(first);
		((WheelView) dialog.findViewById(R.id.wv_city)).setCurrentItem(second);
		dialog.findViewById(R.id.tv_wheel_confirm).performClick();
		idle();
	}

	static void tapInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	static JsonObject stored(User user) {
		return Store.get("_User", user.getObjectId());
	}

	private ActivityController<MyPersonalInfoActivity> editorScreen;

	/** The editor as registering opens it: it goes on to the user's home page. */
	private MyPersonalInfoActivity openEditor() {
		Bundle extras = new Bundle();
		extras.putString("Class", MyHomeActivity.class.getName());
		extras.putString("snsType", "normal");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPersonalInfoActivity.class);
		intent.putExtra(RuntimeEnvironment.getApplication().getPackageName(), extras);
		editorScreen = Robolectric.buildActivity(MyPersonalInfoActivity.class, intent).setup();
		idle();
		return editorScreen.get();
	}

	@Test
	public void stepsThroughTheEditorAndSavesEachField() {
		MyPersonalInfoActivity editor = openEditor();
		tap(editor, R.id.tv_right);
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

		tapRow(editor, R.id.sv_personal_1, 0);
		tapInDialog(R.id.tv_item1);
		tapRow(editor, R.id.sv_personal_1, 1);
		pick(1, 0);
		tapRow(editor, R.id.sv_personal_2, 0);
		pick(3, 1);
		tapRow(editor, R.id.sv_personal_2, 1);
		pick(2, 0);
		tap(editor, R.id.tv_right);
		assertEquals("请输入个人描述", ShadowToast.getTextOfLatestToast());

		tapRow(editor, R.id.sv_personal_2, 2);
		MyPersonalInfoSetDescActivity desc = follow(editor, MyPersonalInfoSetDescActivity.class);
		((EditText) desc.findViewById(R.id.et_set_desc)).setText("全栈工程师");
		tap(desc, R.id.tv_right);
		assertTrue(desc.isFinishing());
		editorScreen.pause().resume();
		idle();
		assertEquals("全栈工程师", rowText(editor, R.id.sv_personal_2, 2));

		tap(editor, R.id.tv_right);
		tap(editor, R.id.tv_right);
		assertEquals("请选择技能方向", ShadowToast.getTextOfLatestToast());
		tapRow(editor, R.id.sv_personal_two, 0);
		pick(0, 1);
		tapRow(editor, R.id.sv_personal_two, 1);
		pick(0, 0);
		tapRow(editor, R.id.sv_personal_two, 2);
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		for (int i = 0; i < 4; i++) {
			areas.performItemClick(null, i, i);
		}
		tapInDialog(R.id.tv_wheel_confirm);
		tapRow(editor, R.id.sv_personal_two, 3);
		pick(4, 0);
		assertEquals("移动互联网,电子商务,社交", rowText(editor, R.id.sv_personal_two, 2));

		tap(editor, R.id.tv_right);
		JsonObject row = stored(user);
		assertEquals(1, row.get("gender").getAsInt());
		assertEquals(2, row.get("age").getAsInt());
		assertEquals("浙江 宁波", row.get("hometown").getAsString());
		assertEquals("广东 广州", row.get("city").getAsString());
		assertEquals("全栈工程师", row.get("descr").getAsString());
		assertEquals(12, row.get("skill").getAsInt());
		assertEquals(1, row.get("personalDemand").getAsInt());
		assertEquals("[1,2,3]", row.get("expertArea").toString());
		assertEquals(5, row.get("workYear").getAsInt());

		Intent home = shadowOf(editor).getNextStartedActivity();
		assertEquals(MyHomeActivity.class.getName(), home.getComponent().getClassName());
		Bundle extras = home.getBundleExtra(editor.getPackageName());
		assertTrue(extras.getBoolean("isMe"));
		assertEquals(user.getObjectId(), extras.getString("objectId"));
		assertTrue(editor.isFinishing());
	}
}
