/*
 * Runs the Launch test through JUnitCore so it can be started from a main method. Launch restarts
 * push against a loopback server and opens the launcher activity found through the package
 * manager. It waits for the push service's traffic, then prints the server's log lines and the
 * screen's texts, and renders the screen to a PNG. The process exit code is 0 only when the test
 * passed.
 */
package cn.bmob.cto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import cn.bmob.push.config.PushConfig;
import cn.bmob.push.server.PushServer;

/**
 * The start command (see README): Robolectric, the app's host here, creates the real
 * CTOApplication and launches the manifest's launcher activity against the cloud replacement and
 * the push server replacement of stubs/; the texts on the screen are printed and the screen is
 * written to target/screen.png.
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Native graphics mode makes draw() paint real pixels into the bitmap instead of leaving it
	 * blank.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {
		@Test
		public void start() throws Exception {
			// The app started push before any setting could be made: once that start has ended,
			// start it again, against the push server replacement on loopback, with Robolectric
			// creating the real PushService.
			TestSupport.idle();
			PushConfig.serverUrl = PushServer.start();
			System.setProperty("robolectric.bindRealServices", "true");
			cn.bmob.push.PushStarter.start(RuntimeEnvironment.getApplication());
			// The launcher is looked up from the manifest's launch intent rather than named in
			// code, and that same intent is handed to the activity.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// PushService makes the init request and opens its socket on its own threads
			for (int i = 0; i < 200 && ShadowLog.getLogsForTag("PushServer").size() < 2; i++) {
				// Polls at most 200 times with 25 ms sleeps, about 5 seconds, until the server has
				// logged two lines; if it never does, the run goes on and prints whatever was
				// logged.
				TestSupport.idle();
				Thread.sleep(25);
			}
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushServer")) {
				System.out.println("push server: " + item.msg);
			}
			View screen = activity.getWindow().getDecorView();
			printTexts(screen);
			// The bitmap takes the decor view's laid-out size and ARGB_8888 keeps alpha; the
			// quality of 100 passed to compress is ignored for PNG, which is lossless.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target directory must already
			// exist or FileOutputStream throws.
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen written to " + png.getAbsolutePath());
			PushServer.stop();
		}

		/**
		 * Prints non-empty texts depth-first in child order, skipping any view that is not VISIBLE
		 * together with its whole subtree.
		 */
		private static void printTexts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println(((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}
