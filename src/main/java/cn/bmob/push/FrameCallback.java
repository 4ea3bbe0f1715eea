/*
 * Binder callback that receives frames from PushService and forwards their bytes to PushManager. A
 * null bundle, or one with no "data" entry, is dropped silently.
 */
package cn.bmob.push;

import android.os.Bundle;

import cn.bmob.push.lib.service.SocketCallbackStub;

/**
 * Callback that PushService calls with each received frame (bytes under "data").
 */
final class FrameCallback extends SocketCallbackStub {

	private PushManager manager;

	FrameCallback(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDataReceived(Bundle data) {
		byte[] bytes = data == null ? null : data.getByteArray("data");
		if (bytes != null)
			manager.publish(bytes);
	}
}
