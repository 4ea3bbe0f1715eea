/*
 * Loads one more page of older history into MessageChatNewActivity's list each time it runs, and
 * first bumps that activity's own static messageOffset. If the stored count for the chat partner
 * is at most the rows already shown, it only toasts that history is exhausted. Otherwise the
 * reloaded list replaces the adapter items. stopRefresh ends the pull-down in both branches.
 */
package cn.bmob.cto.ui.message;

import java.util.List;

import cn.bmob.im.bean.BmobMsg;

class NewChatHistoryLoader implements Runnable {

    final MessageChatNewActivity activity;

    NewChatHistoryLoader(MessageChatNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ++MessageChatNewActivity.messageOffset;
        int count = cn.bmob.im.db.ImConversationManager.getInstance(activity).getMessageCount(activity.userId);
        int total = activity.adapter.getCount();
        if (count <= total) {
            activity.showToast("聊天记录加载完了哦!");
        } else {
            List<BmobMsg> more = activity.loadMessages();
            activity.adapter.setItems(more);
            // Growing from 20 rows to 30 selects position 30 - 20 - 1 = 9.
            activity.listView.setSelection(activity.adapter.getCount() - total - 1);
        }
        activity.listView.stopRefresh();
    }
}
