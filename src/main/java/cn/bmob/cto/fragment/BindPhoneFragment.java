/*
 * Binds a phone number to the account in two server round trips: tapping the get-code button
 * requests an SMS code for the typed number, and submitPhone verifies the typed code before saving
 * the number to the user. A successful code request, through SmsCodeRequestWrapper, starts
 * ResendCodeTimer, which keeps the button disabled and counting down for sixty seconds. Every view
 * is looked up in onCreateView, so init, which wires the click listener, must run after it.
 */
package cn.bmob.cto.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.VerifySMSCodeListener;

public class BindPhoneFragment extends BaseViewController implements
        View.OnClickListener {

    TextView getCodeButton;
    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    ResendCodeTimer countDownTimer;
    EditText phoneInput, codeInput;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        rootView = inflater.inflate(
                R.layout.activity_my_personal_bind_phone, parent, false);

        phoneInput = (EditText) findViewById(R.id.et_set_phone);
        codeInput = (EditText) findViewById(R.id.et_set_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);

        // The empty default keeps the length call below from failing when no number was passed.
        String phone = getIntentBundle().getString("text", "");
        phoneInput.setText(phone);
        // Puts the cursor after the last character, e.g. offset 11 for an 11-digit number.
        phoneInput.setSelection(phone.length());
    }

    @Override
    public void init() {
        getCodeButton.setOnClickListener(this);
    }

    /**
     * Checks that both fields are non-empty, then verifies the code with the SMS service; only a
     * successful verification updates the user's phone, and BindPhoneUpdateListener closes the
     * screen when that update succeeds.
     */
    public void submitPhone() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请填写手机号码");
            return;
        }

        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            showToast("请填写验证码");
            return;
        }

        // Final so the asynchronous verification callback saves the same number that was verified.
        final String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        BmobSMS.verifySmsCode(context, phone, code, new VerifySMSCodeListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    UserService.getInstance().updateMobilePhone(
                            phone,
                            new BindPhoneUpdateListener(BindPhoneFragment.this));
                } else {
                    showToast("验证码验证失败：" + e.getLocalizedMessage() + "(" + e.getErrorCode() + ")");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendSmsCode(new SmsCodeRequestListener(this));
                break;

            default:
                break;
        }
    }

    /**
     * The passed listener only reports the outcome; it is wrapped so that a successful request
     * also starts the resend countdown.
     */
    private void sendSmsCode(final RequestSMSCodeListener listener) {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请填写手机号码");
            return;
        }

        UserService.getInstance().requestSmsCode(
                phoneInput.getText().toString(),
                "code",
                new SmsCodeRequestWrapper(this, listener));
    }

    /**
     * Does nothing when no code request has succeeded yet, since the timer is only created then.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 定义内部类
     */
    class ResendCodeTimer extends CountDownTimer {

        /**
         * Both times are in milliseconds, e.g. 60000 and 1000 give a one-minute countdown with a
         * tick each second.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Greys the button, blocks taps and shows whole seconds left; integer division means 59500
         * ms left shows 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setBackgroundColor(getActivity()
                    .getResources()
                    .getColor(R.color.color_my_home_bottom_line));
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        /**
         * Once the full duration has passed, the button is blue and tappable again with a resend
         * label.
         */
        @Override
        public void onFinish() {
            getCodeButton
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.color_blue));
            getCodeButton.setClickable(true);
            getCodeButton.setText("重新发送");
        }
    }
}
