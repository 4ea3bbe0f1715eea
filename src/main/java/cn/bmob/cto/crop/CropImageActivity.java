/*
 * onCreate decodes the source at a reduced size with its rotation, then hands it to CropView with
 * the requested aspect. If loading fails, it finishes at once with RESULT_ERROR. The Done button
 * takes the crop rect from CropView and, on a background thread, draws that area through the
 * image's matrix into a new bitmap and saves it. The thread then posts back to the main thread to
 * dismiss the progress dialog and finish. A lifecycle listener dismisses the dialog if the
 * activity is destroyed first.
 */
package cn.bmob.cto.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import cn.bmob.cto.R;
import cn.bmob.cto.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪页面：显示要裁剪的图片(intent 的 data，照片按拍摄角度摆正)和裁剪框，确定后把框内的图片保存到
 * MediaStore.EXTRA_OUTPUT 指定的文件(.png 存为 PNG，否则 JPEG)，要求 return-data 时也以 "data" 返回 Bitmap。
 * 参数：aspectX/aspectY 裁剪框比例，outputX/outputY 输出尺寸，maxX/maxY 输出的最大尺寸。
 * 出错时结果码为 Crop.RESULT_ERROR，错误在 Crop.getError 中。
 */
public class CropImageActivity extends LifecycleActivity implements View.OnClickListener {

	/** 读入图片时的最长边，大图按 2 的倍数缩小读入 */
	private static final int MAX_DECODE_SIZE = 2048;

	/**
	 * Created on the main thread, so everything the save thread posts to it runs on the main
	 * thread.
	 */
	private final Handler handler = new Handler();
	private CropView cropView;
	/**
	 * Stays null when loading fails, but the activity then finishes before any click can reach it.
	 */
	private RotatedBitmap image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		cropView = (CropView) findViewById(R.id.crop_view);
		findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
		findViewById(R.id.btn_crop_done).setOnClickListener(this);
		try {
			image = loadImage(getIntent().getData());
		} catch (IOException e) {
			finishWithResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
			return;
		}
		// The aspect extras default to 0 when the caller did not set them, and Crop.configure
		// never sets them.
		cropView.setImage(image, getIntent().getIntExtra(Crop.EXTRA_ASPECT_X, 0),
				getIntent().getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_crop_done) {
			saveCrop();
		} else {
			// Any other click, that is Cancel, returns RESULT_CANCELED with no data.
			finishWithResult(RESULT_CANCELED, null);
		}
	}

	private RotatedBitmap loadImage(Uri source) throws IOException {
		if (source == null) {
			throw new FileNotFoundException("没有要裁剪的图片");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, so no pixels are allocated.
		options.inJustDecodeBounds = true;
		decode(source, options);
		options.inSampleSize = 1;
		// Doubles the sample size until the longest side fits. For example, a 5000×3000 image
		// gives 5000/1 = 5000, then 5000/2 = 2500, then 5000/4 = 1250 ≤ 2048, so it is decoded at
		// inSampleSize 4 as 1250×750.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The second pass opens a fresh stream, because decode closed the first one.
		Bitmap bitmap = decode(source, options);
		if (bitmap == null) {
			throw new IOException("无法读取图片：" + source);
		}
		// Only file URIs are checked for rotation, since BitmapUtils needs a path. Other schemes
		// are used as decoded.
		int degrees = "file".equals(source.getScheme()) ? BitmapUtils.readImageRotation(source.getPath()) : 0;
		return new RotatedBitmap(bitmap, degrees);
	}

	private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
		// A missing source makes openInputStream throw FileNotFoundException, which reaches
		// onCreate as an IOException.
		InputStream in = getContentResolver().openInputStream(source);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * 在后台保存裁剪结果，保存时显示进度框；页面关闭时进度框随之关闭
	 */
	private void saveCrop() {
		// Read on the main thread before the worker starts, so the worker never touches the view.
		final Rect crop = cropView.getCropRect();
		// Not cancelable, so Back does not dismiss the dialog while saving.
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中...", true, false);
		final LifecycleListener dismisser = new LifecycleAdapter() {
			@Override
			public void onActivityDestroyed(LifecycleActivity activity) {
				dialog.dismiss();
			}
		};
		// Registered before the thread starts, so a destroy during saving still closes the dialog.
		addListener(dismisser);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Intent result = new Intent();
				int code = RESULT_OK;
				try {
					writeCrop(crop, result);
				} catch (Exception e) {
					result.putExtra(Crop.EXTRA_ERROR, e);
					code = Crop.RESULT_ERROR;
				}
				final int resultCode = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Unregistering here stops the listener from firing later for an activity
						// that is already finishing.
						removeListener(dismisser);
						dialog.dismiss();
						finishWithResult(resultCode, result);
					}
				});
			}
		}).start();
	}

	private void writeCrop(Rect crop, Intent result) throws IOException {
		Intent request = getIntent();
		// A fixed outputX and outputY take priority. The max limits apply only when either one is
		// missing or not positive.
		int outX = request.getIntExtra(Crop.EXTRA_OUTPUT_X, 0), outY = request.getIntExtra(Crop.EXTRA_OUTPUT_Y, 0);
		if (outX <= 0 || outY <= 0) {
			int maxX = request.getIntExtra(Crop.EXTRA_MAX_X, 0), maxY = request.getIntExtra(Crop.EXTRA_MAX_Y, 0);
			float scale = 1;
			// Example: a 3000×1500 crop with both limits at 1024. The width gives a scale of
			// 1024/3000 ≈ 0.341; the height then becomes 1500 × 0.341 ≈ 512 ≤ 1024, so the scale
			// stands and the output is 1024×512.
			if (maxX > 0 && crop.width() > maxX) {
				scale = (float) maxX / crop.width();
			}
			// Height is checked against the scale the width gave, and a tighter height limit
			// replaces that scale.
			if (maxY > 0 && crop.height() * scale > maxY) {
				scale = (float) maxY / crop.height();
			}
			// max(1, …) keeps a tiny crop from giving a zero-sized bitmap, which createBitmap
			// rejects.
			outX = Math.max(1, Math.round(crop.width() * scale));
			outY = Math.max(1, Math.round(crop.height() * scale));
		}
		Bitmap cropped = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
		// The crop rect is in the coordinates that image's matrix maps to. Translating by the
		// rect's corner moves it to the origin, and scaling fits its size to outX×outY.
		Matrix matrix = image.getMatrix();
		matrix.postTranslate(-crop.left, -crop.top);
		matrix.postScale((float) outX / crop.width(), (float) outY / crop.height());
		// FILTER_BITMAP_FLAG smooths the scaled pixels.
		new Canvas(cropped).drawBitmap(image.getBitmap(), matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			File file = new File(output.getPath());
			// A false return becomes an IOException, which saveCrop turns into RESULT_ERROR.
			if (!BitmapUtils.saveBitmap(file.getParent(), file.getName(), cropped, file.getName().endsWith(".png"))) {
				throw new IOException("无法保存图片：" + output);
			}
			result.putExtra(MediaStore.EXTRA_OUTPUT, output);
		}
		// The bitmap is added to the result only when return-data is true; otherwise only the file
		// URI is returned.
		if (request.getBooleanExtra(Crop.EXTRA_RETURN_DATA, false)) {
			result.putExtra("data", cropped);
		}
	}

	/**
	 * data may be null, as it is on cancel.
	 */
	private void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}
}
