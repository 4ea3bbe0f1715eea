/*
 * Clears MessageChatNewActivity's chat when any button of the dialog it is attached to is clicked,
 * since which is ignored. The conversation is deleted first, so the ChatAdapter rebuilt from
 * loadMessages shows the emptied history, and a success toast follows.
 */
package cn.bmob.cto.ui.message;

import android.content.DialogInterface;

import cn.bmob.cto.adapter.ChatAdapter;

class NewChatClearDialogListener implements DialogInterface.OnClickListener {

    final MessageChatNewActivity activity;

    NewChatClearDialogListener(MessageChatNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteConversation();
        activity.adapter = new ChatAdapter(activity, activity.loadMessages());
        activity.listView.setAdapter(activity.adapter);
        activity.showToast("清空成功");
    }
}
