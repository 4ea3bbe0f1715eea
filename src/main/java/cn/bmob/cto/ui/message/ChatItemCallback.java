/*
 * Item click listener for MessageChatActivity's chat list whose onViewClick is empty, so clicks
 * reported through it have no effect.
 */
package cn.bmob.cto.ui.message;

import android.view.View;

import cn.bmob.cto.base.BaseListAdapter;

class ChatItemCallback implements BaseListAdapter.ViewClickListener {

    final MessageChatActivity activity;

    ChatItemCallback(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view, View currentView, Integer flag, Object obj) {
    }
}
