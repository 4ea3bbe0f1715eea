/*
 * Stores the push server URL in the private SharedPreferences file "bmob_push" under the key
 * "server_url". Each instance keeps one editor, and each change is committed at once.
 */
package cn.bmob.push.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 管理SharedPreferences的内部工具类。
 */
public final class PushPrefs {

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	private static String prefsName = "bmob_push";
	private static String serverUrlKey = "server_url";

	/**
	 * The application context is used, so any Context reaches the same file.
	 */
	public PushPrefs(Context context) {
		this(context.getApplicationContext().getSharedPreferences(prefsName,
				Context.MODE_PRIVATE));
	}

	private PushPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
		editor = prefs.edit();
	}

	/**
	 * 获取服务器的URL
	 * 
	 * @return
	 */
	public final String getServerUrl() {
		// Returns an empty string when no URL has been stored, or after clearServerUrl.
		return this.prefs.getString(serverUrlKey, "");
	}

	/**
	 * 保存服务器的URL并提交
	 * 
	 * @param url
	 */
	public final void setServerUrl(String url) {
		this.editor.putString(serverUrlKey, url);
		// commit writes synchronously, so the value is stored before InitCallback passes it on.
		this.editor.commit();
	}
	
	/**
	 * 删除服务器URL
	 */
	public final void clearServerUrl(){
		this.editor.remove(serverUrlKey);
		this.editor.commit();
	}
}
