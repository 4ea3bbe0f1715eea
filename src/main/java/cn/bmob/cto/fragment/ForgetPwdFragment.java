/*
 * Drives a single-screen password reset by SMS code: the user asks for a code for a phone number,
 * then submits the code with a new password typed twice. onCreateView binds the widgets and init
 * attaches the click handlers, so init must run after onCreateView. A successful code request
 * starts a 60-second countdown that keeps the get-code button unclickable, and cancelCountdown
 * stops it. The form is checked before any reset request, and a successful reset closes the
 * hosting activity.
 */
package cn.bmob.cto.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;

/**
 *  点击忘记密码后的界面
 *
 */
public class ForgetPwdFragment extends BaseViewController {
	
	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	EditText passwordAgainInput;
	TextView getCodeButton;
	Button sureButton;
	/**
	 * Null until the first successful code request; each later success replaces it with a new
	 * timer.
	 */
	SmsCountdownTimer countdownTimer;
	
	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_forgetpwd, container, false);

		phoneInput = (EditText)findViewById(R.id.et_phone);
		codeInput = (EditText)findViewById(R.id.et_code);
		getCodeButton = (TextView)findViewById(R.id.tv_get_code);
		passwordInput = (EditText)findViewById(R.id.et_pwd);
		passwordAgainInput = (EditText)findViewById(R.id.et_pwd_again);
		sureButton = (Button) findViewById(R.id.btn_sure);
	}
	
	@Override
	public void init() {
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCode(new RequestSMSCodeListener() {
					@Override
					public void done(Integer smsId, BmobException e) {
						if (e == null) {
							showToast("验证码发送成功");
						} else {
							showToast("验证码发送失败：" + e.getLocalizedMessage());
						}
					}
				});
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				final String phone = phoneInput.getText().toString();
				final String code = codeInput.getText().toString();
				final String password = passwordInput.getText().toString();
				final String passwordAgain = passwordAgainInput.getText().toString();
				// Checks run in this order and only the first failure is shown, e.g. an empty code
				// with a 4-character password reports only the code hint.
				if(TextUtils.isEmpty(phone)){
					showToast(getString(R.string.phone_hint));
				}else if(TextUtils.isEmpty(code)){
					showToast(getString(R.string.verifycode_hint));
				}else if(TextUtils.isEmpty(password)){
					showToast("请输入密码");
				}else if(password.length()<6){
					showToast(R.string.set_hint_check);
				}else if(TextUtils.isEmpty(passwordAgain)){
					showToast("请输入确认密码");
				}else if(!password.equals(passwordAgain)){
					showToast("两次输入的密码不一样，请重新输入");
				}else{
					// Only the code and the confirmed password are sent; here passwordAgain equals
					// password, which already passed the 6-character minimum.
					UserService.getInstance().resetPasswordBySmsCode(code, passwordAgain, new ResetPasswordByCodeListener() {
						
						@Override
						public void done(BmobException e) {
							if(e==null){
								showToast("密码设置成功");
								getActivity().finish();
							}else{
								showToast("密码设置失败："+e.getLocalizedMessage()+"("+e.getErrorCode()+")");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Reads the phone at click time and asks the server for a code; the countdown starts only on
	 * success, and the caller's listener is then called for both outcomes.
	 */
	private void sendCode(final RequestSMSCodeListener listener) {
		final String phone = phoneInput.getText().toString();
		UserService.getInstance().requestSmsCode(phone, "code", new RequestSMSCodeListener() {
			@Override
			public void done(Integer smsId, BmobException e) {
				if (e == null) {
					// 60000 ms in total with a tick every 1000 ms, so the label counts down about
					// 60 times.
					countdownTimer = new SmsCountdownTimer(60000, 1000);
					countdownTimer.start();
				}
				listener.done(smsId, e);
			}
		});
	}

	class SmsCountdownTimer extends CountDownTimer {

		public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button again and shows whole seconds left, e.g. 42500 ms
			// remaining shows 42s.
			getCodeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color_my_home_bottom_line));
			getCodeButton.setClickable(false);
			getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
		}

		@Override
		public void onFinish() {
			// Restores the button's color, clickability and label so another code can be
			// requested.
			getCodeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color_blue));
			getCodeButton.setClickable(true);
			getCodeButton.setText("获取验证码");
		}
	}

	/**
	 * Does nothing when no code was ever sent successfully, since the timer is still null.
	 */
	public void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
}
