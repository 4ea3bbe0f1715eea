/*
 * Updates MessageChatActivity in handleMessage when a message with what == MSG_NEW arrives and
 * ignores every other code. The full message is read again from ChatCore by its conversation id
 * and send time. Only when the message's belong id equals the open chat's userId is it appended,
 * scrolled into view and its conversation marked read in ImConversationManager.
 */
package cn.bmob.cto.ui.message;

import android.os.Handler;
import android.os.Message;

import cn.bmob.im.bean.BmobMsg;

class ChatMessageHandler extends Handler {

    final MessageChatActivity activity;

    ChatMessageHandler(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MessageChatActivity.MSG_NEW:    //接收到消息
                BmobMsg message = (BmobMsg) msg.obj;
                String uid = message.getBelongId();
                BmobMsg m = cn.bmob.im.ChatCore.getInstance(activity).getMessage(message.getConversationId(), message.getMsgTime());
                if (uid.equals(activity.userId)) {//如果当前聊天的消息是用户所接收到的
                    activity.adapter.addItem(m);
                    activity.listView.setSelection(activity.adapter.getCount() - 1);
                    cn.bmob.im.db.ImConversationManager.getInstance(activity).markConversationRead(activity.userId);
                }
                break;
        }
    }
}
