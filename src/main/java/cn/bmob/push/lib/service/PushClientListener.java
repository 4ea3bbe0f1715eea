/*
 * Socket event handler for one PushClient. A successful connection is reported to
 * PushClient.handleConnected, and any disconnect triggers a reconnect. Each text message is
 * forwarded as bytes to the client's data listener.
 */
package cn.bmob.push.lib.service;

import cn.bmob.push.lib.util.Logger;
import cn.bmob.push.socket.SocketHandler;

/**
 * 接受服务器返回来的消息
 */
final class PushClientListener extends SocketHandler {

	private PushClient client;

	PushClientListener(PushClient client) {
		this.client = client;
	}
	
	@Override
	public final void onConnected() {
		Logger.logWithTag("BmobClient", "连接成功");
		PushClient.handleConnected(this.client);
	}
	
	@Override
	public final void onDisconnected(int code, String reason) {
		Logger.logWithTag("BmobClient", "连接中断:" + code + "--" + reason);
		//如果意外断线，则进行重连
		client.reconnect();
	}

	@Override
	public final void onMessage(String message) {
		// While the client has no data listener, a message reaches only the base handler.
		super.onMessage(message);
		//将消息推送出去
		if (client.dataListener != null)
			client.dataListener.onData(message.getBytes());
	}

}
