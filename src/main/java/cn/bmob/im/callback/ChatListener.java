/*
 * Callback contract for a chat: readiness, each incoming BmobMsg, and errors carrying a code.
 */
package cn.bmob.im.callback;

import cn.bmob.im.bean.BmobMsg;

public interface ChatListener {

    //开始聊天
    void onReady();

    void onChatMessage(BmobMsg msg);

    void onError(int code, String msg);

}
