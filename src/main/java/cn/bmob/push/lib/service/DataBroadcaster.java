/*
 * Wraps each raw data block from the push client in a Bundle under the key "data" and hands it to
 * every callback registered with the service, bracketing the loop with beginBroadcast and
 * finishBroadcast on the service's callback list.
 */
package cn.bmob.push.lib.service;

import android.os.Bundle;

/**
 * 监听下层数据接收
 * 
 * @ClassName: DataBroadcaster
 */
final class DataBroadcaster implements DataListener {

	private PushService service;

	DataBroadcaster(PushService service) {
		this.service = service;
	}

	@Override
	public final void onData(Object dataBlock) {
		final Bundle data = new Bundle();
		data.putByteArray("data", (byte[]) dataBlock);
		int N = this.service.callbacks.beginBroadcast();
		// A callback that throws only prints its exception, so the remaining callbacks still
		// receive the data.
		for (int i = N - 1; i >= 0; i--) {
			try {
				this.service.callbacks.getBroadcastItem(i).onDataReceived(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.service.callbacks.finishBroadcast();

	}
}
