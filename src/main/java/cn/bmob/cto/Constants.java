/*
 * Static paths and codes used by more than one screen: the app folder on external storage and its
 * avatar and card subfolders, the people-filter group labels, and boxed Integer codes.
 */
package cn.bmob.cto;

import android.os.Environment;

import java.io.File;

/**
 * Constants shared by the screens and services.
 */
public class Constants {

	/** The app's folder on the external storage, with a trailing separator. */
	public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "cto" + File.separator;

	/** Cropped avatars and project logos; file names are appended to it. */
	public static final String AVATAR_DIR = APP_DIR + "avatar" + File.separator;

	/** Photos of the ID card and the business card for the identity verification. */
	public static final String CARD_DIR = APP_DIR + "card" + File.separator;

	/**
	 * Group labels of the people filter (RegionSelectView), in the order shown. Each label is a
	 * key of CTOApplication.getLabels(), which gives the filter key and config type of its group.
	 */
	public static final String[] SKILL_FILTER_LABELS = { "所在地区", "技能方向", "擅长领域", "工作年限" };

	/** Boxed codes compared with == against Integer values (gender 1 male, 2 female; 0 other). */
	public static final Integer BOXED_ZERO = 0;
	/**
	 * Integer.valueOf caches small values, so these boxes are the same objects as any other
	 * autoboxed 1 or 2, and == between them holds.
	 */
	public static final Integer BOXED_ONE = 1;
	public static final Integer BOXED_TWO = 2;
}
