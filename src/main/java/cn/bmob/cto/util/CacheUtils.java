/*
 * Measures and clears an Android app's cache: the internal cache directory plus the external one,
 * but only when external storage reports MEDIA_MOUNTED. getFolderSize sums file lengths
 * recursively, and formatSize turns the byte total into a short string with a unit. clearCache
 * walks the same directories depth-first through deleteDir.
 */
package cn.bmob.cto.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理器
 * 
 * @ClassName: CacheUtils
 */
public class CacheUtils {
	
	public static String getTotalCacheSize(Context context) throws Exception {
		// The external cache is added only when storage is mounted; otherwise the total covers the
		// internal cache alone.
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return formatSize(cacheSize);
	}

	/**
	 * Deletes the cache directories counted above, each including the directory itself.
	 */
	public static void clearCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Children are deleted first because File.delete fails on a non-empty directory; the
			// first failure stops the walk and returns false.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// For a plain file the loop is skipped and the file is deleted directly.
		return dir.delete();
	}

	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// If listFiles returns null or any step throws, the exception is printed and the size
			// summed so far is returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		// Each step divides by 1024 and stops at the first unit below 1024, rounding half up to
		// two places; for example 1536000 bytes is 1500 KB, which becomes 1.46 MB. Anything under
		// 1 KB reads as 0K.
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		return new BigDecimal(teraBytes)
				.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
}
