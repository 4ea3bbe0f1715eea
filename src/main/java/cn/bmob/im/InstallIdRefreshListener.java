/*
 * Wraps the caller's SaveListener so that refreshing the install id never ends in failure for it:
 * both outcomes call onSuccess, and only the failure path writes a log line.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A failed update is only logged and still reported to the caller as success, as in
 * InstallIdUpdateListener.
 */
final class InstallIdRefreshListener extends UpdateListener {
	private final SaveListener listener;

	InstallIdRefreshListener(SaveAndRefreshListener parent, SaveListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onFailure(int code, String msg) {
		// The error code and message go only to the log, so the caller cannot tell this path from
		// a real success.
		ChatLog.logInfo("updateInstallId-->更新User表中设备id字段onFailure：" + msg);
		listener.onSuccess();
	}

	@Override
	public final void onSuccess() {
		listener.onSuccess();
	}
}
