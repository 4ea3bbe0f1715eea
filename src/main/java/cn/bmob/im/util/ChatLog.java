/*
 * Thin static wrappers over android.util.Log at five levels. They are gated by the shared
 * ChatManager.logEnabled flag, which each method reads on every call, so logging can be switched
 * at runtime.
 */
package cn.bmob.im.util;

import android.util.Log;

import cn.bmob.im.ChatManager;

/**
 * Every method logs only while ChatManager.logEnabled is true, and prefixes "1.2.0-->".
 */
public class ChatLog {

    /**
     * Fixed tag used by logInfo and logInfoWithTag, whatever tag the caller passes.
     */
    public static final String TAG = "BmobChat";

    public static void logInfo(String msg) {
        if (ChatManager.logEnabled) {
            Log.i(TAG, "1.2.0-->" + msg);
        }
    }

    /**
     * Unlike logInfo, this and the verbose, debug, warn and error variants use the caller's tag as
     * the Android log tag.
     */
    public static void logVerbose(String tag, String msg) {
        if (ChatManager.logEnabled) {
            Log.v(tag, "1.2.0-->" + msg);
        }

    }

    public static void logDebug(String tag, String msg) {
        if (ChatManager.logEnabled) {
            Log.d(tag, "1.2.0-->" + msg);
        }
    }

    /**
     * The caller's tag goes into the message text while the log tag stays BmobChat, e.g. tag "Net"
     * with msg "ok" logs "1.2.0-->(Net)ok".
     */
    public static void logInfoWithTag(String tag, String msg) {
        if (ChatManager.logEnabled) {
            Log.i(TAG, "1.2.0-->(" + tag + ")" + msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (ChatManager.logEnabled) {
            Log.w(tag, "1.2.0-->" + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (ChatManager.logEnabled) {
            Log.e(tag, "1.2.0-->" + msg);
        }
    }
}
