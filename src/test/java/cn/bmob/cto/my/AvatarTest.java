/*
 * Tests avatar and card photo changes, from gallery result through the app's crop screen to the
 * stored upload. The tests play the gallery with picture, which writes a solid PNG and returns its
 * file URI, and play the crop screen with crop, which starts it from the recorded request, taps
 * done, waits for it to finish and hands its result back. The ID card test instead drags the crop
 * frame with touch events placed in the view's coordinates. picture and crop are also reused by
 * the identity tests.
 */
package cn.bmob.cto.my;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.open;
import static cn.bmob.cto.my.ProfileEditorTest.stored;
import static cn.bmob.cto.TestSupport.tap;
import static cn.bmob.cto.my.ProfileEditorTest.tapInDialog;
import static cn.bmob.cto.my.ProfileEditorTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.crop.Crop;
import cn.bmob.cto.crop.CropImageActivity;
import cn.bmob.cto.ui.my.MyIdentyVerifyActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;

/** Changing the avatar: pick a picture, crop it on the app's crop screen, upload it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	private User user;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		user = TestSupport.signUp("alice", "13800000001", "secret1");
		// Storage is reported mounted before any step that writes or reads picture files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A picture as the gallery would hand it over. */
	static Uri picture(int width, int height) throws IOException {
		// The file name depends on the width alone, so two pictures of the same width share one
		// file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + width + ".png");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** Runs the crop screen that from has asked for, taps "确定" and hands its result back. */
	static CropImageActivity crop(Activity from) throws InterruptedException {
		// Takes the next activity the caller started for a result, which must be the crop screen.
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
		CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		// The crop screen can finish already while starting, as with an unreadable picture; then
		// done is not tapped, but its result is still handed back.
		if (!screen.isFinishing()) {
			screen.findViewById(R.id.btn_crop_done).performClick();
			awaitFinish(screen);
		}
		// Delivers the crop screen's result code and intent to the caller as the result of its
		// request.
		shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
		return screen;
	}

	static void awaitFinish(Activity screen) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, since done finishes the screen only
		// after the UI thread has run further.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void changesTheAvatarAndTheMyTabShowsIt() throws Exception {
		MyPersonalInfoActivity editor = open(MyPersonalInfoActivity.class, null);
		tap(editor, R.id.rl_avator);
		tapInDialog(R.id.tv_item2);
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		// The avatar row's gallery option asks with ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(300, 240)));
		idle();

		CropImageActivity screen = crop(editor);
		Bitmap cropped = shadowOf(screen).getResultIntent().getParcelableExtra("data");
		// The 300 by 240 picture comes back as a 200 by 200 square bitmap under "data".
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());
		assertEquals("头像更新成功", ShadowToast.getTextOfLatestToast());

		String url = stored(user).getAsJsonObject("avatorFile").get("url").getAsString();
		// The stored record keeps the same URL both in the file field and in the avatar string.
		assertEquals(url, stored(user).get("avatar").getAsString());
		// The uploaded URL is a file URI, and the uploaded file exists at its path.
		assertTrue(new File(Uri.parse(url).getPath()).isFile());

		// a picture that the crop screen cannot read uploads nothing, not the last crop again
		tap(editor, R.id.rl_avator);
		tapInDialog(R.id.tv_item2);
		gallery = shadowOf(editor).getNextStartedActivityForResult();
		// A file URI to a file that doesn't exist stands for a picture the crop screen cannot
		// read.
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/gone.png"))));
		idle();
		crop(editor);
		// The stored URL is still the one from the first crop.
		assertEquals(url, stored(user).getAsJsonObject("avatorFile").get("url").getAsString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, R.id.rb_my);
		ImageView avatar = (ImageView) main.findViewById(R.id.iv_avatar);
		// The my tab's image loader is loading a URI built from the stored URL followed by "_".
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(avatar).startsWith(url + "_"));
	}

	@Test
	public void aCardPhotoIsCutToTheDraggedFrameAndToTheLongestSideAllowed() throws Exception {
		MyIdentyVerifyActivity identity = open(MyIdentyVerifyActivity.class, null);
		tapRow(identity, R.id.sv_identity, 2);
		tapInDialog(R.id.tv_item2);
		ShadowActivity.IntentForResult gallery = shadowOf(identity).getNextStartedActivityForResult();
		shadowOf(identity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(1300, 650)));
		idle();
		ShadowActivity.IntentForResult request = shadowOf(identity).getNextStartedActivityForResult();
		CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		// the frame's lower right corner (at 90% of the picture) is dragged right, past the picture
		View view = screen.findViewById(R.id.crop_view);
		// The picture is fitted into the view at the smaller of the two ratios and centred, so a
		// picture point (px, py) lies at offset plus p times scale; 1170 and 585 are 90% of 1300
		// and 650.
		float scale = Math.min(view.getWidth() / 1300f, view.getHeight() / 650f);
		float x = (view.getWidth() - 1300 * scale) / 2 + 1170 * scale, y = (view.getHeight() - 650 * scale) / 2 + 585 * scale;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
		screen.findViewById(R.id.btn_crop_done).performClick();
		awaitFinish(screen);
		shadowOf(identity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
		assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
		Bitmap saved = BitmapFactory.decodeFile(Crop.getOutput(shadowOf(screen).getResultIntent()).getPath());
		// The saved card is at most 1024 wide, and 455 high at that width; the frame is held at
		// the picture's edge.
		assertEquals(1024, saved.getWidth());
		assertEquals(455, saved.getHeight());
	}
}
