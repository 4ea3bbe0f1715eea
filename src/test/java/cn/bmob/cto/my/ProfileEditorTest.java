/*
 * Drives the profile editor screens the way a newly registered user would, under Robolectric, and
 * checks both the toasts shown and the _User row left in the Store. setUp empties the cloud and
 * signs up alice, who stays the current user in every test. The helpers tap SettingView rows,
 * press buttons in the latest dialog and read the stored row back. The description, name and phone
 * screens are reached with follow. The editor is cycled through pause and resume so it rereads
 * what they saved before the next assertion.
 */
package cn.bmob.cto.my;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.open;
import static cn.bmob.cto.TestSupport.pick;
import static cn.bmob.cto.TestSupport.follow;
import static cn.bmob.cto.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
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
import cn.bmob.cto.db.Config;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoBindPhoneActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoSetDescActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoSetNameActivity;
import cn.bmob.cto.view.ClearEditText;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.server.Store;
import kankan.wheel.widget.WheelView;

/** The two-page profile editor, as a user who has just registered goes through it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {

	/**
	 * The account signed up in setUp; its stored row is looked up by objectId.
	 */
	private User user;

	@Before
	public void setUp() {
		// Clears stored rows first so no earlier test's users, configs or visits leak in; signUp
		// then leaves alice as the current user.
		TestSupport.emptyCloud();
		user = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	/**
	 * Clicks the given row of a SettingView and drains the main looper, so the dialog or screen it
	 * opens exists before the next step.
	 */
	static void tapRow(Activity activity, int settingView, int row) {
		((SettingView) activity.findViewById(settingView)).a(row).performClick();
		idle();
	}

	/**
	 * Returns the subtitle text of a row, which is where the editor shows the chosen value, for
	 * example 女 for gender 2 in the back-button test.
	 */
	static String rowText(Activity activity, int settingView, int row) {
		return ((com.dtr.settingview.lib.item.a_2) ((SettingView) activity.findViewById(settingView)).a(row))
				.getmSubTitle().getText().toString();
	}

	/**
	 * Acts only on the most recently shown dialog, so it must run right after the tap that opened
	 * that dialog.
	 */
	static void tapInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/**
	 * Reads the user's row straight from the Store rather than from the cached User object, so
	 * assertions see what was actually saved.
	 */
	static JsonObject stored(User user) {
		return Store.get("_User", user.getObjectId());
	}

	/**
	 * Kept so a test can pause and resume the editor after a sub-editor finishes.
	 */
	private ActivityController<MyPersonalInfoActivity> editorScreen;

	/** The editor as registering opens it: it goes on to the user's home page. */
	private MyPersonalInfoActivity openEditor() {
		// Extras travel in a Bundle stored under the package name. Class names the screen to start
		// after saving, and snsType normal marks a plain sign-up.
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
		Config stage = new Config(); // a row of another type under the root id -1
		stage.type = "stage";
		stage.cid = 4;
		stage.pid = -1;
		stage.value = "已盈利";
		stage.save();
		MyPersonalInfoActivity editor = openEditor();
		// Saving page one with nothing chosen stops at the first missing field, gender.
		tap(editor, R.id.tv_right);
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

		// Fills page one in order: gender from the sheet's first item, then the age, hometown and
		// city wheels. The stored values expected at the end are gender 1, age 2, hometown 浙江 宁波
		// and city 广东 广州.
		tapRow(editor, R.id.sv_personal_1, 0);
		tapInDialog(R.id.tv_item1);
		tapRow(editor, R.id.sv_personal_1, 1);
		pick(1, 0);
		tapRow(editor, R.id.sv_personal_2, 0);
		pick(3, 1);
		tapRow(editor, R.id.sv_personal_2, 1);
		pick(2, 0);
		// With every wheel set, the description is the only gap left on page one.
		tap(editor, R.id.tv_right);
		assertEquals("请输入个人描述", ShadowToast.getTextOfLatestToast());

		tapRow(editor, R.id.sv_personal_2, 2);
		// The row tap started the description screen; follow returns that started activity.
		MyPersonalInfoSetDescActivity desc = follow(editor, MyPersonalInfoSetDescActivity.class);
		((EditText) desc.findViewById(R.id.et_set_desc)).setText("全栈工程师");
		tap(desc, R.id.tv_right);
		assertTrue(desc.isFinishing());
		// The editor shows the new description only after it resumes, so it is cycled here before
		// the row is read.
		editorScreen.pause().resume();
		idle();
		assertEquals("全栈工程师", rowText(editor, R.id.sv_personal_2, 2));

		// The first tap passes page one and moves to page two; the second tap finds no skill
		// chosen.
		tap(editor, R.id.tv_right);
		tap(editor, R.id.tv_right);
		assertEquals("请选择技能方向", ShadowToast.getTextOfLatestToast());
		tapRow(editor, R.id.sv_personal_two, 0);
		// Asserts that h() of the first wheel's adapter is 4 while the extra stage Config row
		// saved at the start is present.
		assertEquals(4, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_province)).getViewAdapter().h());
		pick(0, 1);
		tapRow(editor, R.id.sv_personal_two, 1);
		pick(0, 0);
		tapRow(editor, R.id.sv_personal_two, 2);
		// Clicks positions 0 to 3 of the area list. The confirmed choice comes out as three areas,
		// ids 1, 2 and 3, and the row text joins their names with commas.
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		for (int i = 0; i < 4; i++) {
			areas.performItemClick(null, i, i);
		}
		tapInDialog(R.id.tv_wheel_confirm);
		tapRow(editor, R.id.sv_personal_two, 3);
		pick(4, 0);
		assertEquals("移动互联网,电子商务,社交", rowText(editor, R.id.sv_personal_two, 2));

		// Saving page two writes the fields checked below; the numbers are the ids chosen on the
		// sheets and wheels.
		tap(editor, R.id.tv_right);
		JsonObject row = stored(user);
		assertEquals(1, row.get("gender").getAsInt());
		assertEquals(2, row.get("age").getAsInt());
		assertEquals("浙江 宁波", row.get("hometown").getAsString());
		assertEquals("广东 广州", row.get("city").getAsString());
		assertEquals("全栈工程师", row.get("descr").getAsString());
		assertEquals(12, row.get("skill").getAsInt());
		assertEquals(1, row.get("personalDemand").getAsInt());
		// expertArea is compared as JSON text, so the ids must be stored as a number array in this
		// order.
		assertEquals("[1,2,3]", row.get("expertArea").toString());
		assertEquals(5, row.get("workYear").getAsInt());

		// After saving, the editor finishes and starts the screen named by Class with the user's
		// objectId. Opening one's own home records no Visited row.
		assertTrue(editor.isFinishing());
		MyHomeActivity home = follow(editor, MyHomeActivity.class);
		assertEquals(user.getObjectId(), home.getBundleExtra().getString("objectId"));
		assertTrue(Store.rows("Visited").isEmpty());
	}

	/** The back key cancels the sheet and the wheel alike, and a cancel listener set on them hears it. */
	@Test
	public void theBackKeyCancelsThePickersAndTellsTheirCancelListener() {
		MyPersonalInfoActivity editor = openEditor();
		// A one-element array so the anonymous listener can change the count.
		final int[] cancels = {0};
		DialogInterface.OnCancelListener heard = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancels[0]++;
			}
		};
		// Row 0 opens the gender sheet and row 1 the age wheel. Each picker gets the listener, is
		// cancelled with the back key and must close, so two cancels are heard in total.
		for (int row = 0; row < 2; row++) {
			tapRow(editor, R.id.sv_personal_1, row);
			Dialog picker = ShadowDialog.getLatestDialog();
			picker.setOnCancelListener(heard);
			picker.onBackPressed();
			idle();
			assertFalse(picker.isShowing());
		}
		assertEquals(2, cancels[0]);
	}

	@Test
	public void anOverLongStoredDescriptionIsCutToTheLimit() {
		// Builds a 120-character description from twelve runs of ten letters.
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			longText.append("abcdefghij");
		}
		User profile = new User();
		profile.setDescr(longText.toString());
		// Stores it on the user before the description screen opens, so the screen starts from the
		// saved value.
		TestSupport.update(user, profile);
		MyPersonalInfoSetDescActivity desc = open(MyPersonalInfoSetDescActivity.class, null);
		// The screen is expected to show only the first 100 characters, and the counter label to
		// read 50/50.
		assertEquals(longText.substring(0, 100), ((EditText) desc.findViewById(R.id.et_set_desc)).getText().toString());
		assertEquals("50/50", ((TextView) desc.findViewById(R.id.tv_set_desc_limit)).getText().toString());
	}

	@Test
	public void editsTheNameAndBindsAPhoneNumber() {
		// Opened with no extras, the editor still has the name and phone rows.
		MyPersonalInfoActivity editor = open(MyPersonalInfoActivity.class, null);
		tap(editor, R.id.rl_name);
		MyPersonalInfoSetNameActivity name = follow(editor, MyPersonalInfoSetNameActivity.class);
		ClearEditText input = (ClearEditText) name.findViewById(R.id.et_set_name);
		assertEquals("alice", input.getText().toString());
		input.requestFocus();
		// A touch one pixel left of the right padding edge. The empty-name toast that follows
		// shows that this tap cleared the field.
		float x = input.getWidth() - input.getPaddingRight() - 1;
		// Down and up at the same point, with zero times and y of 1, make a single tap that the
		// view handles itself.
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
		tap(name, R.id.tv_right);
		assertEquals(name.getString(R.string.my_personal_set_name_hint), ShadowToast.getTextOfLatestToast());
		// A non-empty name is saved as username on the stored row, and the name screen closes.
		input.setText("Bob");
		tap(name, R.id.tv_right);
		assertEquals("姓名更新成功", ShadowToast.getTextOfLatestToast());
		assertTrue(name.isFinishing());
		assertEquals("Bob", stored(user).get("username").getAsString());

		// The phone screen starts with alice's sign-up number; the new number needs a sent code
		// before it can be bound.
		tap(editor, R.id.rl_phone);
		MyPersonalInfoBindPhoneActivity bind = follow(editor, MyPersonalInfoBindPhoneActivity.class);
		EditText phone = (EditText) bind.findViewById(R.id.et_set_phone);
		assertEquals("13800000001", phone.getText().toString());
		phone.setText("13900000002");
		tap(bind, R.id.tv_get_code);
		assertEquals("验证码发送成功，请注意查看手机", ShadowToast.getTextOfLatestToast());
		// Once a code has been sent, the get-code button stops taking clicks.
		assertFalse(bind.findViewById(R.id.tv_get_code).isClickable());
		tap(bind, R.id.tv_right);
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.et_set_code)).setText(BmobSMS.getLastCode("13900000002"));
		tap(bind, R.id.tv_right);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing());
		assertEquals("13900000002", stored(user).get("mobilePhoneNumber").getAsString());
		assertTrue(stored(user).get("mobilePhoneNumberVerified").getAsBoolean());
	}

	@Test
	public void aWrongSmsCodeBindsNothing() {
		Bundle extras = new Bundle();
		// The number arrives in the text extra instead of being typed.
		extras.putString("text", "13900000002");
		MyPersonalInfoBindPhoneActivity bind = open(MyPersonalInfoBindPhoneActivity.class, extras);
		tap(bind, R.id.tv_get_code);
		((EditText) bind.findViewById(R.id.et_set_code)).setText("000000".equals(BmobSMS.getLastCode("13900000002")) ? "111111" : "000000");
		tap(bind, R.id.tv_right);
		// A failed check keeps the screen open and leaves the sign-up number on the stored row.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码验证失败："));
		assertFalse(bind.isFinishing());
		assertEquals("13800000001", stored(user).get("mobilePhoneNumber").getAsString());
	}

	@Test
	public void theBackButtonStepsBackThenLeavesWithoutCheckingPageTwo() {
		// Seeds page one on the stored row before the editor opens, so the editor reads these
		// values back.
		User profile = new User();
		profile.setGender(2);
		profile.setAge(9); // no age config row has this id
		profile.setHometown("北京 北京");
		profile.setCity("上海 上海");
		profile.setDescr("产品经理");
		TestSupport.update(user, profile);
		MyPersonalInfoActivity editor = openEditor();
		TextView title = (TextView) editor.findViewById(R.id.tv_title);
		// Gender 2 shows as 女, while age 9 has no matching row and falls back to the 请选择
		// placeholder.
		assertEquals("女", rowText(editor, R.id.sv_personal_1, 0));
		assertEquals("请选择", rowText(editor, R.id.sv_personal_1, 1));
		// Page one is complete, so saving moves to page two and changes the title.
		tap(editor, R.id.tv_right);
		assertEquals(editor.getString(R.string.my_personal_two), title.getText().toString());
		// On page two the left button returns to page one and starts nothing.
		tap(editor, R.id.tv_left);
		assertEquals(editor.getString(R.string.my_personal_one), title.getText().toString());
		assertNull(shadowOf(editor).getNextStartedActivity());
		// On page one the left button leaves for the home page, marked isMe, without requiring
		// page two's fields.
		tap(editor, R.id.tv_left);
		Intent home = shadowOf(editor).getNextStartedActivity();
		assertEquals(MyHomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBundleExtra(editor.getPackageName()).getBoolean("isMe"));
	}

	@Test
	public void aThirdPartyLoginSavesThePlatformAvatarToTheUser() throws Exception {
		// The URL from AvatarTest.picture becomes the platform avatar on the current user object.
		String url = AvatarTest.picture(100, 100).toString();
		User third = BmobUser.getCurrentUser(RuntimeEnvironment.getApplication(), User.class);
		third.setAvatorFile(new BmobFile("qq.png", "", url));
		Bundle extras = new Bundle();
		extras.putString("Class", MyHomeActivity.class.getName());
		// snsType third together with the user extra makes opening the editor save that avatar.
		// Both the avatorFile url and the avatar field are expected to equal it.
		extras.putString("snsType", "third");
		extras.putSerializable("user", third);
		open(MyPersonalInfoActivity.class, extras);
		assertEquals(url, stored(user).getAsJsonObject("avatorFile").get("url").getAsString());
		assertEquals(url, stored(user).get("avatar").getAsString());
	}
}
