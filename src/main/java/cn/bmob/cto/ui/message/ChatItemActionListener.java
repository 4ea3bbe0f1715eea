/*
 * Passes a click on a chat row to MessageChatNewActivity.showResendDialog with the content view,
 * holder view and row data; the flag argument is not used.
 */
package cn.bmob.cto.ui.message;

import android.view.View;

import cn.bmob.cto.base.BaseListAdapter;

class ChatItemActionListener implements BaseListAdapter.ViewClickListener {
    final MessageChatNewActivity activity;

    ChatItemActionListener(MessageChatNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View contentView, View holderView, Integer flag, Object data) {
        activity.showResendDialog(contentView, holderView, data);
    }
}
