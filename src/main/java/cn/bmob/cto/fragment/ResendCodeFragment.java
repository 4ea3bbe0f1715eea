/*
 * Collects a phone number and SMS code as one step of a reset flow. onCreateView binds the
 * widgets, init wires the send-code button, and a caller attaches its next-step handling through
 * setNextListener, which needs the bound button. A successful send starts a 60-second countdown
 * that keeps the send button unclickable and shows the seconds left. The entered code reaches the
 * caller's listener only after both inputs pass the controller check.
 */
package cn.bmob.cto.fragment;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobListener;
import cn.bmob.v3.listener.RequestSMSCodeListener;

/**
 * 重新发送验证码fragment
 */
public class ResendCodeFragment extends BaseViewController {

	EditText phoneInput;
	EditText codeInput;
	TextView getCodeButton;
	Button nextButton;

	/**
	 * Null until a send succeeds; cancelCountdown relies on that.
	 */
	ResendCountdownTimer countdownTimer;

	public ResendCodeFragment() {
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.fragment_forgetpwd, container, false);

		phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
		codeInput = (EditText) rootView.findViewById(R.id.et_code);
		nextButton = (Button) rootView.findViewById(R.id.btn_next);
		getCodeButton = (TextView) rootView.findViewById(R.id.tv_get_code);
	}

	@Override
	public void init() {
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCode(new RequestSMSCodeListener() {
					@Override
					public void done(Integer integer, BmobException e) {
						if (e == null) {
							showToast("验证码发送成功");
						} else {
							showToast("验证码发送失败：" + e.getLocalizedMessage());
						}
					}
				});
			}
		});
	}

	/**
	 * Replaces any earlier click handler on the next button; phone and code are read at click
	 * time, not when the listener is set.
	 */
	public void setNextListener(final BmobListener<String> listener) {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString();
				String code = codeInput.getText().toString();
				BaseController controller = UserService.getInstance();
				// Phone and code each go through verifyOrReport with the same listener; the code is
				// passed on only when neither reported a failure.
				if (controller.verifyOrReport(phone, listener) && controller.verifyOrReport(code, listener)) {
					// Success is reported with the code as the result and a null error; the phone
					// is not passed on.
					listener.internalDone(code, null);
				}
			}
		});
	}

	/**
	 * The countdown starts only after the server accepts the request; the caller's listener then
	 * gets the same id and error either way.
	 */
	private void sendCode(final RequestSMSCodeListener listener) {
		final String phone = phoneInput.getText().toString();
		UserService.getInstance().requestSmsCode(phone, "code", new RequestSMSCodeListener() {
			@Override
			public void done(Integer integer, BmobException e) {
				if (e == null) {
					// 60000 ms in 1000 ms ticks, so the label runs from about 60 down.
					countdownTimer = new ResendCountdownTimer(60000, 1000);
					countdownTimer.start();
				}
				listener.done(integer, e);
			}
		});
	}

	class ResendCountdownTimer extends CountDownTimer {

		public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickability is cleared again on each tick; e.g. 7300 ms left shows 7秒后重发.
			getCodeButton.setClickable(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// Enables sending again and restores the resend label.
			getCodeButton.setClickable(true);
			getCodeButton.setText("重新发送");
		}
	}

	/**
	 * Without a successful send there is no timer, so this does nothing.
	 */
	public void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
}
