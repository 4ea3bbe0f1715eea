/*
 * Callbacks for three connection states: connected, failed with a message, and disconnected.
 */
package cn.bmob.im.callback;

public interface ConnectionListener {

    /**
     * 已经连接
     */
    void onConnected();

    /**
     * 连接失败
     */
    void onConnectError(String msg);

    /**
     * 连接已经断开
     */
    void onDisconnected();
}
