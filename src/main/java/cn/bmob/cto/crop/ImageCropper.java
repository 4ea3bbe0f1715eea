/*
 * Starts the system content picker for any image type. The result comes back to the activity under
 * the given request code.
 */
package cn.bmob.cto.crop;

import android.app.Activity;
import android.content.Intent;

/**
 * 选择要裁剪的图片
 */
public class ImageCropper {

	/**
	 * 打开相册，选中图片的地址作为结果的 data 以 requestCode 返回
	 */
	public static void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
