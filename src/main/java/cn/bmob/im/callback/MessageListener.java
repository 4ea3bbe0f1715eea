/*
 * Receives five kinds of event: an incoming BmobMsg, a ChatSession, a notice with content and
 * action, a boolean status change, and a request to refresh recent sessions.
 */
package cn.bmob.im.callback;

import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.ChatSession;

public interface MessageListener {

    /**
     * 有消息
     */
    void onMessage(BmobMsg bmobMsg);

    /**
     * 有会话
     */
    void onSession(ChatSession session);

    /**
     * 有通知
     */
    void onNotify(String content, String action);

    /**
     * 消息状态改变
     */
    void onStatusChanged(boolean state);

    /**
     * 刷新最近会话
     */
    void onRefresh();
}
