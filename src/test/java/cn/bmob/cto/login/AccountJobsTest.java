/*
 * Drives the account flows through real screens on the cloud replacement: registration with an SMS
 * code, login from the My tab, password reset and change, third-party login through the profile
 * editor, and logout. The refusals each flow depends on follow. The private type step fills a
 * field without draining the looper, while click drains it after tapping. open taps a view and
 * then builds the started screen from its own intent, so extras reach it as the app sends them.
 * BmobSMS.getLastCode reads the code the replacement recorded for a phone.
 */
package cn.bmob.cto.login;

import static cn.bmob.cto.TestSupport.emptyCloud;
import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.login.ForgetPwdActivity;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.login.RegisterActivity;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.my.MySetActivity;
import cn.bmob.cto.ui.my.MySetModifyPwdActivity;
import cn.bmob.cto.ui.my.MySetUserProtocolActivity;
import cn.bmob.v3.BmobSMS;

import com.dtr.settingview.lib.SettingView;

/** The account jobs (issue 6), run through the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * One phone number serves most tests; emptyCloud in setUp removes the user rows left by
	 * earlier tests, so the number is never taken twice.
	 */
	private static final String PHONE = "13800000001";

	@Before
	public void setUp() {
		emptyCloud();
	}

	// --- jobs ---

	@Test
	public void registerWithPhoneCodeAndPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity register = open(login, R.id.tv_register, RegisterActivity.class);
		// the 《用户服务协议》 link is coloured and opens the user protocol
		TextView warn = (TextView) register.findViewById(R.id.tv_warn);
		Spanned shown = (Spanned) warn.getText();
		// Takes the first clickable span; the assertion then requires it to cover exactly the
		// protocol title.
		ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
		assertEquals("《用户服务协议》", shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
		TextPaint paint = new TextPaint();
		// Applying the span's draw state to a fresh paint exposes the colour the span gives the
		// link.
		link.updateDrawState(paint);
		assertEquals(register.getResources().getColor(R.color.color_blue), paint.getColor());
		link.onClick(warn);
		assertEquals(MySetUserProtocolActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		requestCode(register, PHONE);
		assertEquals("验证码发送成功，请注意查看手机", ShadowToast.getTextOfLatestToast());
		// The code typed is the one the replacement recorded for PHONE when the code was requested
		// above.
		type(register, R.id.et_code, BmobSMS.getLastCode(PHONE));
		type(register, R.id.et_pwd, "secret1");
		click(register, R.id.btn_register);

		// A successful registration leaves the new user logged in, with the registering phone as
		// its mobile number.
		assertEquals(PHONE, currentUser().getMobilePhoneNumber());
		Intent profile = shadowOf(register).getNextStartedActivity();
		assertEquals(MyPersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("normal", extras(profile).getString("snsType"));
		// The profile editor is created from the started intent before the finishing checks below
		// run.
		Robolectric.buildActivity(MyPersonalInfoActivity.class, profile).setup();
		assertTrue(register.isFinishing());
		// the "cn.bmob.cto.login" broadcast closes the login screen under it
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginThenMyTabShowsTheUsersCard() {
		signUp("alice", PHONE, "secret1");
		// signUp leaves the user logged in, so the test logs out to start from the My tab's
		// logged-out card.
		User.logOut(RuntimeEnvironment.getApplication());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rb_my);
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_my_no).getVisibility());

		LoginActivity login = open(main.get(), R.id.ll_my_no, LoginActivity.class);
		logIn(login, PHONE, "secret1");
		assertTrue(login.isFinishing());
		// Pausing and resuming the main screen runs its resume path again, and that is where the
		// My tab must pick up the logged-in user.
		main.pause().resume();
		idle();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_my_login).getVisibility());
		assertEquals("alice", ((TextView) main.get().findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void resetForgottenPasswordThenLogIn() {
		signUp("bob", PHONE, "oldpass1");
		User.logOut(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ForgetPwdActivity reset = open(login, R.id.tv_forget_pwd, ForgetPwdActivity.class);
		// The same screen shows both steps of the reset, and its title tells which step is
		// showing.
		assertEquals("找回密码", title(reset));
		requestCode(reset, PHONE);
		type(reset, R.id.et_code, BmobSMS.getLastCode(PHONE));
		click(reset, R.id.btn_next);
		assertEquals("设置密码", title(reset));
		type(reset, R.id.et_pwd, "newpass1");
		type(reset, R.id.et_pwd_again, "newpass1");
		click(reset, R.id.btn_sure);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reset.isFinishing());

		// The original login screen, which was never finished, is reused to log in with the new
		// password.
		logIn(login, "bob", "newpass1");
		assertEquals("bob", currentUser().getUsername());
	}

	@Test
	public void weiboAndWeixinLoginCreateAUserWhoGoesThroughTheProfileToTheHomePage() {
		// Both platform buttons run the same flow; each pass ends logged out, so the next pass
		// creates its own user.
		for (int button : new int[] { R.id.btn_weibo, R.id.btn_weixin }) {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, button);
			// The third-party login creates and logs in a user with no password step, so an
			// objectId exists at once.
			assertNotNull(currentUser().getObjectId());
			Intent profile = shadowOf(login).getNextStartedActivity();
			assertEquals(MyPersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
			assertEquals("third", extras(profile).getString("snsType"));
			MyPersonalInfoActivity editor = Robolectric.buildActivity(MyPersonalInfoActivity.class, profile)
					.setup().get();
			assertTrue(login.isFinishing());
			click(editor, R.id.tv_right);
			// the platform's profile image passed the avatar check
			assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

			// Writes the profile fields straight to the user's cloud row, bypassing the editor's
			// own inputs.
			User filled = new User();
			filled.setGender(1);
			filled.setAge(2);
			filled.setHometown("浙江 宁波");
			filled.setCity("北京 北京");
			filled.setDescr("全栈工程师");
			filled.setSkill(1);
			filled.setPersonalDemand(1);
			filled.setExpertArea(java.util.Arrays.asList(1));
			filled.setWorkYear(3);
			TestSupport.update(currentUser(), filled);
			// After the update, the right title button is tapped twice before the editor's started
			// intent is read.
			click(editor, R.id.tv_right);
			click(editor, R.id.tv_right);
			Intent home = shadowOf(editor).getNextStartedActivity();
			assertEquals(MyHomeActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(currentUser().getObjectId(), extras(home).getString("objectId"));
			User.logOut(RuntimeEnvironment.getApplication());
		}
	}

	@Test
	public void profileEditorOpensWithoutASignInTypeAndAsksAThirdPartyUserForAnAvatar() {
		User user = signUp("ivan", PHONE, "secret1");
		// Opening the editor with only the class-name extra, and no snsType, gives the first
		// personal-info title.
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString(Class.class.getSimpleName(), MyHomeActivity.class.getName());
		MyPersonalInfoActivity editor = TestSupport.open(MyPersonalInfoActivity.class, extras);
		assertEquals(editor.getString(R.string.my_personal_one), title(editor));
		// the platform's user info could not be read, so the user has no avatar
		extras.putString("snsType", "third");
		extras.putSerializable("user", user);
		// A second editor gets snsType third and the user object, which has no avatar, so saving
		// stops at the avatar check.
		click(TestSupport.open(MyPersonalInfoActivity.class, extras), R.id.tv_right);
		assertEquals("请上传用户头像", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordInSettings() {
		// carol stays logged in from signUp, so the settings screen acts on her account.
		signUp("carol", PHONE, "oldpass1");
		MySetModifyPwdActivity modify = openModifyPassword();
		fillPasswords(modify, "oldpass1", "newpass1", "newpass1");
		assertEquals(modify.getString(R.string.update_pwd_success), ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());

		User.logOut(RuntimeEnvironment.getApplication());
		// Logging in again with the new password shows that the change reached the cloud row.
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "carol", "newpass1");
		assertEquals("carol", currentUser().getUsername());
	}

	@Test
	public void logoutFromMyTabKeepsTheLastUserName() {
		signUp("dave", PHONE, "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.rb_my);
		click(main, R.id.btn_logout);
		// The logout button asks for confirmation; the positive button of the latest dialog
		// confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		idle();

		assertNull(User.getCurrentUser(main, User.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_no).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_my_login).getVisibility());
		LoginActivity login = open(main, R.id.ll_my_no, LoginActivity.class);
		// The login screen opened after logout comes prefilled with the last user's name.
		assertEquals("dave", text(login, R.id.et_username));
	}

	// --- rules and error paths the jobs rest on ---

	@Test
	public void registerRefusesAWrongCodeAndAShortPassword() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		requestCode(register, PHONE);
		String code = BmobSMS.getLastCode(PHONE);
		// Picks whichever of two fixed codes differs from the real one: a real code of 000000
		// gives 111111, and any other gives 000000, so the typed code is always wrong.
		type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.et_pwd, "secret1");
		click(register, R.id.btn_register);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("注册失败：.*\\(207\\)"));

		type(register, R.id.et_code, code);
		// A five-character password with the right code reaches the length rule and its code 901,
		// instead of the wrong-code 207.
		type(register, R.id.et_pwd, "12345");
		click(register, R.id.btn_register);
		assertEquals("注册失败：密码长度不符合规范，请检查后重试(901)", ShadowToast.getTextOfLatestToast());
		// Neither refusal logs anyone in or closes the screen.
		assertNull(User.getCurrentUser(register, User.class));
		assertFalse(register.isFinishing());
	}

	@Test
	public void registerRefusesAPhoneAlreadyRegistered() {
		String phone = "13800000002"; // no code was ever sent to it
		signUp("erin", phone, "secret1");
		User.logOut(RuntimeEnvironment.getApplication());
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		requestCode(register, phone);
		assertEquals("该号码已注册，请重新输入!", ShadowToast.getTextOfLatestToast());
		// The refusal comes before any code is sent, so the replacement has recorded none for this
		// phone.
		assertNull(BmobSMS.getLastCode(phone));
	}

	@Test
	public void loginRefusesAWrongPassword() {
		signUp("frank", PHONE, "secret1");
		User.logOut(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, "frank", "secret2");
		// The toast is matched only on its prefix and on the code 102 in parentheses; the text
		// between is not fixed here.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("登录失败：.*\\(102\\)"));
		assertNull(User.getCurrentUser(login, User.class));
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetStaysOnTheFirstStepWithoutACode() {
		ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		// This screen was built without TestSupport, so anything it queued while starting is run
		// here.
		idle();
		type(reset, R.id.et_phone, PHONE);
		click(reset, R.id.btn_next);
		// No code was requested or typed, so Next is refused and the first step stays shown.
		assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("找回密码", title(reset));
	}

	@Test
	public void resetRefusesMismatchedPasswordsAndAWrongCode() {
		signUp("gina", PHONE, "oldpass1");
		ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		idle();
		requestCode(reset, PHONE);
		String code = BmobSMS.getLastCode(PHONE);
		type(reset, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		// A wrong code still lets Next move to the password step; the code is refused only when
		// the new password is submitted, with 207.
		click(reset, R.id.btn_next);
		type(reset, R.id.et_pwd, "newpass1");
		type(reset, R.id.et_pwd_again, "newpass2");
		click(reset, R.id.btn_sure);
		assertEquals("两次输入的密码不一样，请重新输入", ShadowToast.getTextOfLatestToast());

		// With matching passwords the request goes out, and the wrong code from above is what
		// fails it.
		type(reset, R.id.et_pwd_again, "newpass1");
		click(reset, R.id.btn_sure);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("密码设置失败：.*\\(207\\)"));
		assertFalse(reset.isFinishing());
		// back returns to the first step, then closes the screen
		reset.onBackPressed();
		idle();
		assertEquals("找回密码", title(reset));
		reset.onBackPressed();
		assertTrue(reset.isFinishing());
	}

	@Test
	public void thirdPartyLoginOfAUserWithACityOpensTheMainScreen() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The first weibo login creates a user; giving that row a city is what the second login
		// below is checked against.
		click(first, R.id.btn_weibo);
		User city = new User();
		city.setCity("北京 北京");
		TestSupport.update(currentUser(), city);
		User.logOut(first);

		// A fresh login screen taps the same button again, and this time MainActivity must be
		// started instead of the profile editor.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(again, R.id.btn_weibo);
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void changePasswordRefusesMismatchAndAWrongOldPassword() {
		signUp("hank", PHONE, "oldpass1");
		MySetModifyPwdActivity modify = openModifyPassword();
		// Mismatched new passwords are refused first; then a wrong old password gets 105 and the
		// screen stays open.
		fillPasswords(modify, "oldpass1", "newpass1", "newpass2");
		assertEquals("新密码与确认密码输入不一样，请重新输入", ShadowToast.getTextOfLatestToast());
		fillPasswords(modify, "wrongpw1", "newpass1", "newpass1");
		assertTrue(ShadowToast.getTextOfLatestToast().matches("密码修改失败：.*\\(105\\)"));
		assertFalse(modify.isFinishing());
	}

	// --- steps ---

	private static MySetModifyPwdActivity openModifyPassword() {
		// Opens settings and taps the view that a(0) returns on sv_my_1, which must start the
		// password change screen.
		MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
		((SettingView) settings.findViewById(R.id.sv_my_1)).a(0).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(MySetModifyPwdActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MySetModifyPwdActivity.class, intent).setup().get();
	}

	private static void fillPasswords(Activity modify, String old, String new1, String new2) {
		type(modify, R.id.et_pwd_old, old);
		type(modify, R.id.et_pwd_new, new1);
		type(modify, R.id.et_pwd_again, new2);
		click(modify, R.id.tv_right);
	}

	private static void requestCode(Activity screen, String phone) {
		type(screen, R.id.et_phone, phone);
		click(screen, R.id.tv_get_code);
	}

	private static void logIn(LoginActivity login, String name, String password) {
		type(login, R.id.et_username, name);
		type(login, R.id.et_pwd, password);
		click(login, R.id.btn_login);
	}

	/** Taps the view, then starts the screen that the tap opened. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		// The tap must have started an activity; its intent is consumed here and then used to
		// build the screen, so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/**
	 * Sets the text without draining the looper; only click drains it.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String title(Activity screen) {
		return text(screen, R.id.tv_title);
	}

	private static User currentUser() {
		return User.getCurrentUser(RuntimeEnvironment.getApplication(), User.class);
	}

	/**
	 * Reads the single Bundle that the app puts under the package name, the same layout
	 * TestSupport.open builds.
	 */
	private static android.os.Bundle extras(Intent intent) {
		return intent.getBundleExtra(RuntimeEnvironment.getApplication().getPackageName());
	}
}
