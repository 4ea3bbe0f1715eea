/*
 * readImageRotation reads the EXIF angle that rotateBitmap can then apply to show a photo upright,
 * roundBitmap masks the corners, and saveBitmap writes a bitmap to a file. None of them recycles a
 * bitmap, so the caller decides when the input and the result are freed.
 */
package cn.bmob.cto.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rotation, rounding and saving of the cropped pictures (avatars, project logos).
 */
public class BitmapUtils {

	/**
	 * The rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of a photo asks for; 0
	 * when the file has none or can't be read.
	 */
	public static int readImageRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag defaults to normal and falls to the default branch; flipped or
			// transposed orientations also give 0, so mirroring is never undone.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * A copy of the bitmap turned clockwise by the given degrees.
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 or 270 degrees the copy's width and height are swapped, so 400x300 becomes
		// 300x400; filter true smooths the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A copy of the bitmap with its corners rounded by the given radius in pixels.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
		// ARGB_8888 keeps an alpha channel, which the transparent corners need; the output has the
		// input's size.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Clears to fully transparent so that the area outside the rounded rectangle stays
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the photo's pixels only where the rounded rectangle left opaque alpha; the
		// paint is reused, so antialiasing also softens the corner edges.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Writes the bitmap to dir/name, creating dir if needed: as PNG when png is true, else as
	 * JPEG. Returns false when the file can't be written.
	 */
	public static boolean saveBitmap(String dir, String name, Bitmap bitmap, boolean png) {
		File folder = new File(dir);
		// mkdirs returns false for a folder that already exists, so the exists check keeps an
		// existing dir from counting as a failure.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			// Quality 100 matters only for JPEG, which PNG ignores; JPEG has no alpha, so
			// transparent rounded corners survive only when png is true.
			return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The stream is closed on every path, including after a compress that returned false.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
