/*
 * Receives incoming BmobMsg objects and notices that carry an int id with text content.
 */
package cn.bmob.im.callback;

import cn.bmob.im.bean.BmobMsg;

public interface MessageReceiver {

    void onReceive(BmobMsg msg);

    /**
     * 好友通知（好友请求等事件）
     */
    void onNotice(int id, String content);
}
