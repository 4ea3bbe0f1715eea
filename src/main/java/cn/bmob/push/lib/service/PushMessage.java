/*
 * Holds raw bytes for the push client to send; building one also calls PushEnvironment.init().
 */
package cn.bmob.push.lib.service;

import cn.bmob.push.lib.util.PushEnvironment;

/**
 * Push消息
 * 
 * @ClassName: PushMessage
 */
public final class PushMessage {

	/* 消息的内容 */
	public byte[] data;

	public PushMessage(byte[] data) {
		PushEnvironment.init();
		this.data = data;
	}

}
