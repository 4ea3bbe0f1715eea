/*
 * Acts on the resend dialog's choice for one chat row, using the row view and message data
 * captured when the dialog was built. Index 1 resends through resendMessage. Every choice, resend
 * or not, ends by dismissing the dialog.
 */
package cn.bmob.cto.ui.message;

import android.content.DialogInterface;
import android.view.View;

class ResendConfirmListener implements DialogInterface.OnClickListener {

    final MessageChatNewActivity activity;
    final View view;
    final Object data;

    ResendConfirmListener(MessageChatNewActivity activity, View view, Object data) {
        this.activity = activity;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:  //重发
                activity.resendMessage(view, data);
                break;
        }
        dialog.dismiss();
    }
}
