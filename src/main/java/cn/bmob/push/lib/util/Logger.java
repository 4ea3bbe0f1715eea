/*
 * Logging helper: info writes to the Android log under the tag BmobPush only while
 * ChatManager.logEnabled is set, and logWithTag discards every message.
 */
package cn.bmob.push.lib.util;

import android.util.Log;

import cn.bmob.im.ChatManager;

/**
 * 日志类
 * @ClassName:  Logger
 */
public final class Logger {
	private static boolean debugEnabled = false;

	public static void info(String message){
		if(ChatManager.logEnabled)
			Log.i("BmobPush", message);
	}
	
	public static void logWithTag(String tag, String message){
		// 不输出任何日志
	}
}
