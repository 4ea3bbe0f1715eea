/*
 * Hides MessageChatNewActivity's keyboard on every touch of the attached view and returns false,
 * so the event is not consumed and the view's own touch handling still runs.
 */
package cn.bmob.cto.ui.message;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchHideListener implements View.OnTouchListener {
    final MessageChatNewActivity activity;

    ChatTouchHideListener(MessageChatNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
