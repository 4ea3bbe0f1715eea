/*
 * Produces Universal Image Loader display options for the app's images. It uses one placeholder
 * drawable for every state where no image is loaded, enables memory and disk caching, scales
 * exactly with stretching, decodes to RGB_565, honours EXIF orientation, and optionally adds a
 * rounded-corner displayer.
 */
package cn.bmob.cto.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载的显示选项
 */
public class ImageOptions {

	/**
	 * The same placeHolder shows while loading, for an empty uri and on failure; isCircle rounds the corners (12).
	 */
	public static DisplayImageOptions buildOptions(boolean isCircle,int placeHolder){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(placeHolder);
		builder.showImageForEmptyUri(placeHolder);
		builder.showImageOnFail(placeHolder);
		builder.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true);
		if(isCircle){
			builder.displayer(new RoundedBitmapDisplayer(12));
		}
		return builder.build();
	}

}
