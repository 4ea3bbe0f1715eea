/*
 * Builds the intent for CropImageActivity one step at a time: create puts the source as data and
 * the destination under EXTRA_OUTPUT, configure adds the size limits, and start launches it. The
 * EXTRA_ keys are shared with CropImageActivity, which reads them back.
 */
package cn.bmob.cto.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪：由源图片和保存裁剪结果的地址创建，启动裁剪页面(CropImageActivity)。
 * 结果码为 RESULT_OK 时 getOutput 给出裁剪后图片的地址；出错时结果码为 RESULT_ERROR，getError 给出错误。
 */
public class Crop {

	/** 裁剪出错时的结果码 */
	public static final int RESULT_ERROR = 404;

	/** 证件等照片裁剪后的最长边(像素) */
	static final int MAX_SIZE = 1024;

	static final String EXTRA_ERROR = "error";
	static final String EXTRA_ASPECT_X = "aspectX";
	static final String EXTRA_ASPECT_Y = "aspectY";
	static final String EXTRA_OUTPUT_X = "outputX";
	static final String EXTRA_OUTPUT_Y = "outputY";
	static final String EXTRA_MAX_X = "maxX";
	static final String EXTRA_MAX_Y = "maxY";
	static final String EXTRA_RETURN_DATA = "return-data";

	/**
	 * One intent per Crop that every builder call writes into, so configure must run before start
	 * to take effect.
	 */
	private final Intent intent = new Intent();

	private Crop(Uri source, Uri destination) {
		intent.setData(source);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
	}

	public static Crop create(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	/**
	 * 照片的裁剪设置：裁剪框比例不限，保存的图片最长边不超过 MAX_SIZE
	 */
	public Crop configure() {
		// Only the max limits are set, so the crop box has no fixed aspect and the output keeps
		// the crop's own ratio, scaled down when a side is over 1024.
		intent.putExtra(EXTRA_MAX_X, MAX_SIZE);
		intent.putExtra(EXTRA_MAX_Y, MAX_SIZE);
		return this;
	}

	/**
	 * 打开裁剪页面，结果以 requestCode 返回给 activity
	 */
	public void start(Activity activity, int requestCode) {
		intent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * result must be non-null. Returns null when no output file was written.
	 */
	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	/**
	 * Null when the result has no error extra. The activity stores the exception object itself, so
	 * the cast to Throwable holds.
	 */
	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}
}
