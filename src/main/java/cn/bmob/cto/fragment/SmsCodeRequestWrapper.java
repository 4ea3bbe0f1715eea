/*
 * Wraps an SMS-code request callback: on success it first starts a 60-second ResendCodeTimer on
 * the fragment, ticking once per second, then forwards the result, success or failure, to the
 * wrapped listener.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;

class SmsCodeRequestWrapper extends RequestSMSCodeListener{

	final BindPhoneFragment fragment;
	final RequestSMSCodeListener listener;

	SmsCodeRequestWrapper(BindPhoneFragment fragment, RequestSMSCodeListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void done(Integer smsId, BmobException e) {
		if (e == null) {
			fragment.countDownTimer = fragment.new ResendCodeTimer(60000, 1000);
			fragment.countDownTimer.start();
		}

		listener.done(smsId, e);
	}
}
