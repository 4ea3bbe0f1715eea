/*
 * Tests identity verification: filling the label, uploading both card photos and submitting the
 * request, including refusals before and after. setUp gives alice a full profile, so the
 * completion row starts at 80% and only the cards are missing. uploadCard runs the photo sheet's
 * gallery option and the shared crop helper. Other tests cover a camera photo surviving recreation
 * of the screen, and an unreadable picture that uploads nothing.
 */
package cn.bmob.cto.my;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.my.AvatarTest.crop;
import static cn.bmob.cto.my.AvatarTest.picture;
import static cn.bmob.cto.TestSupport.open;
import static cn.bmob.cto.my.ProfileEditorTest.rowText;
import static cn.bmob.cto.my.ProfileEditorTest.stored;
import static cn.bmob.cto.TestSupport.tap;
import static cn.bmob.cto.my.ProfileEditorTest.tapInDialog;
import static cn.bmob.cto.my.ProfileEditorTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyIdentyVerifyActivity;
import cn.bmob.v3.datatype.BmobFile;

/** Identity verification: a label, the ID card and the business card, then the request. */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyTest {

	private User user;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		user = TestSupport.signUp("alice", "13800000001", "secret1");
		User profile = new User();
		// The avatar is a file URI to a path that need not exist; only its presence counts toward
		// completion.
		profile.setAvatorFile(new BmobFile("a.png", "", Uri.fromFile(new File("/a.png")).toString()));
		profile.setGender(1);
		profile.setAge(2);
		profile.setHometown("浙江 杭州");
		profile.setCity("广东 深圳");
		profile.setDescr("全栈工程师");
		profile.setSkill(11);
		profile.setPersonalDemand(1);
		profile.setExpertArea(Arrays.asList(1, 2));
		profile.setWorkYear(5);
		TestSupport.update(user, profile);
	}

	/** Picks a picture for the card row through the photo sheet and crops it. */
	private void uploadCard(MyIdentyVerifyActivity screen, int row, Uri picture) throws Exception {
		tapRow(screen, R.id.sv_identity, row);
		tapInDialog(R.id.tv_item2);
		ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
		// Card rows ask the gallery with ACTION_GET_CONTENT, unlike the avatar row's ACTION_PICK.
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
		idle();
		crop(screen);
	}

	@Test
	public void submitsTheVerificationWithBothCardsAndALabel() throws Exception {
		MyIdentyVerifyActivity screen = open(MyIdentyVerifyActivity.class, null);
		assertEquals("80%", rowText(screen, R.id.sv_identity, 0));
		tap(screen, R.id.tv_right);
		// Submitting without both cards is refused with a toast and saves nothing.
		assertEquals("请先完善个人信息并上传身份证及名片", ShadowToast.getTextOfLatestToast());

		tapRow(screen, R.id.sv_identity, 1);
		tapInDialog(R.id.dialog_positivebutton);
		// Confirming an empty label is refused, and the dialog stays open for the text typed next.
		assertEquals("请填写认证说明", ShadowToast.getTextOfLatestToast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_verify)).setText("联合创始人");
		tapInDialog(R.id.dialog_positivebutton);
		assertEquals("联合创始人", stored(user).get("verifyLabel").getAsString());

		uploadCard(screen, 2, picture(400, 250));
		assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
		uploadCard(screen, 3, picture(300, 200));
		assertEquals("工作证上传成功", ShadowToast.getTextOfLatestToast());
		// Once uploaded, the business card row shows the uploaded string, and completion rises to
		// 100%.
		assertEquals(screen.getString(R.string.uploaded), rowText(screen, R.id.sv_identity, 3));
		assertEquals("100%", rowText(screen, R.id.sv_identity, 0));
		// The ID card is stored as creditPhoto, whose URL is a file URI to an existing file.
		assertTrue(new File(Uri.parse(stored(user).getAsJsonObject("creditPhoto").get("url").getAsString()).getPath()).isFile());

		tap(screen, R.id.tv_right);
		assertEquals("实名认证提交成功", ShadowToast.getTextOfLatestToast());
		// A successful submission sets status 2 and closes the screen.
		assertEquals(2, stored(user).get("status").getAsInt());
		assertTrue(screen.isFinishing());

		MyIdentyVerifyActivity again = open(MyIdentyVerifyActivity.class, null);
		tap(again, R.id.tv_right);
		// A freshly opened screen refuses a second submission while status is 2.
		assertEquals("实名认证正在审核中或审核成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCardPhotoTakenWhileTheScreenWasRecreatedIsCropped() {
		// The controller is kept so the same screen can be recreated before the camera returns.
		ActivityController<MyIdentyVerifyActivity> controller = TestSupport.launch(MyIdentyVerifyActivity.class, null);
		tapRow(controller.get(), R.id.sv_identity, 3);
		tapInDialog(R.id.tv_item1);
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		// The camera was told to write its photo to this URI.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The screen is recreated before the result arrives, and the result carries an empty
		// intent, so the crop request can only get the photo's URI from state kept across
		// recreation.
		MyIdentyVerifyActivity screen = controller.recreate().get();
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals(photo, shadowOf(screen).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void aPictureThatCannotBeReadIsReportedAndNothingUploaded() throws Exception {
		MyIdentyVerifyActivity screen = open(MyIdentyVerifyActivity.class, null);
		File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		uploadCard(screen, 2, Uri.fromFile(missing));
		// The error toast names the file that could not be read.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.png"));
		// No creditPhoto was stored.
		assertTrue(stored(user).get("creditPhoto") == null);
	}
}
