/*
 * Sink for server data; PushClientListener feeds it message bytes.
 */
package cn.bmob.push.lib.service;

/**
 * 接收服务器端数据的接口
 * 
 * @ClassName: DataListener
 */
public interface DataListener {

	void onData(Object message);
}
