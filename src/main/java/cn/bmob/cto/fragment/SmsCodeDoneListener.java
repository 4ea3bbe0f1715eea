/*
 * Last step of the code-request chain: after SmsCodeWrapperListener has started the countdown, it
 * shows a toast through the register fragment, either success or the localized error message with
 * its code.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;

class SmsCodeDoneListener extends RequestSMSCodeListener {

    final SmsCodeSendListener checkListener;

    SmsCodeDoneListener(SmsCodeSendListener checkListener) {
        super();
        this.checkListener = checkListener;
    }

    @Override
    public void done(Integer smsId, BmobException ex) {
        if (ex == null) {//验证码发送成功
            checkListener.clickListener.fragment.showToast("验证码发送成功，请注意查看手机");
        } else {
            checkListener.clickListener.fragment.showToast("验证码发送失败：" + ex.getLocalizedMessage() + "(" + ex.getErrorCode() + ")");
        }
    }
}
