/*
 * Sits between the SMS service and the caller's listener. On a successful send it starts a
 * 60-second countdown on the register fragment that ticks every second, and then it forwards the
 * same id and error in every case.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;

class SmsCodeWrapperListener extends RequestSMSCodeListener {

    final RequestSMSCodeListener listener;
    final RegisterFragment fragment;

    SmsCodeWrapperListener(RegisterFragment fragment, RequestSMSCodeListener listener) {
        super();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void done(Integer smsId, BmobException ex) {
        if (ex == null) {//验证码发送成功
            fragment.countDownTimer = fragment.new CodeCountDownTimer(60000, 1000);
            fragment.countDownTimer.start();
        }
        listener.done(smsId, ex);
    }
}
