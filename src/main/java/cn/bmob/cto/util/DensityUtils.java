/*
 * Groups unrelated static helpers: dp-to-pixel conversion from the display density, connectivity
 * checks and the settings shortcut, version lookups through one PackageManager query, and text
 * formatters for config ids and comma lists. Only formatArea reaches app state, through the
 * "scopes" map of ConfigService; everything else works on its arguments and the given Context.
 */
package cn.bmob.cto.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import cn.bmob.cto.service.ConfigService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen units, network state, the app's version and a few value formatters.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * True when there is an active network that is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager is treated the same as having no network.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Opens the system's network settings.
	 */
	public static void openNetworkSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Starting an activity from a context that isn't an activity, such as the application,
		// needs NEW_TASK; an activity keeps the launch in its own task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The installed versionCode, 0 when the package can't be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	/**
	 * The installed versionName, "" when the package can't be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for the basic package info, which already carries versionCode and
			// versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Rounds half up at the given number of decimals and returns the whole part: 66.666 with
	 * scale 2 gives 66.67, returned as 66.
	 */
	public static Integer round(double value, int scale) {
		// new BigDecimal(double) takes the exact binary value before rounding. intValue then
		// truncates toward zero, so the scale matters only near whole numbers: 0.9999 with scale 2
		// becomes 1.00 and returns 1, where plain truncation would give 0.
		return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * The labels of the given "scopes" config ids, joined by commas; "未填写" when there are none.
	 */
	public static String formatArea(List<Integer> scopeIds) {
		if (scopeIds == null || scopeIds.isEmpty()) {
			return "未填写";
		}
		// Ids missing from the map or mapped to an empty label are skipped, so [1, 99] with only 1
		// known yields that single label; if none is known the result is 未填写.
		Map<Integer, String> labels = ConfigService.getInstance().getConfigValuesByType("scopes");
		StringBuilder sb = new StringBuilder();
		for (Integer id : scopeIds) {
			String label = labels.get(id);
			if (TextUtils.isEmpty(label)) {
				continue;
			}
			// The comma goes before every label but the first, so there is never a trailing
			// separator.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(label);
		}
		return sb.length() > 0 ? sb.toString() : "未填写";
	}

	/**
	 * Splits a comma-separated choice such as "A,B," into its values [A, B].
	 */
	public static List<String> formatValue(String data) {
		List<String> values = new ArrayList<String>();
		if (TextUtils.isEmpty(data)) {
			return values;
		}
		// split drops trailing empty strings and the loop skips blank ones in between, so " A ,
		// ,B" gives [A, B].
		for (String value : data.split(",")) {
			if (!TextUtils.isEmpty(value.trim())) {
				values.add(value.trim());
			}
		}
		return values;
	}
}
