/*
 * Reports the result of sending one chat message into the row view that shows it in
 * MessageChatNewActivity. The message and the row are fixed at construction, so each send needs
 * its own callback. Success sets status 1 and replaces the progress spinner with the "已发送" label.
 * Failure sets status 2 and shows the resend icon instead; both paths hide the spinner.
 */
package cn.bmob.cto.ui.message;

import android.view.View;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.v3.listener.PushListener;

class SendMessageCallback implements PushListener {

    final MessageChatNewActivity activity;
    final Object data;
    final View view;

    SendMessageCallback(MessageChatNewActivity activity, Object data, View view) {
        this.activity = activity;
        this.data = data;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        activity.log("发送成功");

        // data must be the BmobMsg that was sent; any other type throws ClassCastException here.
        BmobMsg msg = (BmobMsg) data;
        msg.setStatus(1);

        view.findViewById(R.id.progress_load).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_fail_resend).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.tv_send_status).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_send_status)).setText("已发送");
    }

    @Override
    public void onFailure(int code, final String error) {

        activity.log("发送失败:" + error);
        final BmobMsg msg = (BmobMsg) data;
        msg.setStatus(2);

        view.findViewById(R.id.progress_load).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_fail_resend).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_send_status).setVisibility(View.INVISIBLE);
    }
}
