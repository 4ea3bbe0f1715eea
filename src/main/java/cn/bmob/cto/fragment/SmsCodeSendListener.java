/*
 * Receives the result of the phone-number check: success goes on to send the verification code,
 * while error 902 shows a toast saying the number is already registered.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class SmsCodeSendListener extends UpdateListener {

    final GetCodeClickListener clickListener;

    SmsCodeSendListener(GetCodeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        // 发送短信验证码
        clickListener.fragment.sendSmsCode(new SmsCodeDoneListener(this));
    }

    @Override
    public void onFailure(int errorCode, String arg0) {
        if (errorCode == 902) {
            clickListener.fragment.showToast("该号码已注册，请重新输入!");
        }
    }
}
