/*
 * Tells the user whether the SMS code was sent, with the error message and code on failure;
 * SmsCodeRequestWrapper starts the countdown separately and then calls this.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;

class SmsCodeRequestListener extends RequestSMSCodeListener {

	final BindPhoneFragment fragment;
	SmsCodeRequestListener(BindPhoneFragment v) {
		fragment = v;
	}

	@Override
	public void done(Integer smsId, BmobException e) {
		if (e == null) {
			fragment.showToast( "验证码发送成功，请注意查看手机");
		} else {
			fragment.showToast("验证码发送失败：" + e.getLocalizedMessage() + "(" + e.getErrorCode() + ")");
		}
	}
};
