/*
 * Builds the phone sign-up form and holds the views and timer that its helper listeners reach
 * directly. onCreateView must run before init, because init wires the register and get-code views
 * created there. A successful code request made through sendSmsCode starts a 60-second countdown
 * that disables the get-code view until it ends, and cancelTimer stops that countdown.
 */
package cn.bmob.cto.fragment;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.LengthLimitWatcher;
import cn.bmob.v3.listener.RequestSMSCodeListener;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class RegisterFragment extends BaseViewController {

    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    TextView warnView;
    Button registerButton;
    TextView getCodeView;

    /**
     * Null until the first successful code request; SmsCodeWrapperListener assigns a fresh timer
     * on each success.
     */
    CodeCountDownTimer countDownTimer;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.activity_register, container, false);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        passwordInput = (EditText) rootView.findViewById(R.id.et_pwd);

        registerButton = (Button) rootView.findViewById(R.id.btn_register);
        getCodeView = (TextView) rootView.findViewById(R.id.tv_get_code);
        warnView = (TextView) rootView.findViewById(R.id.tv_warn);



        // Only the agreement title inside the notice text becomes a tappable, un-underlined link,
        // coloured blue and opening the protocol screen.
        Link spanBuilder = new Link("《用户服务协议》").setTextColor(inflater.getContext().getResources().getColor(R.color.color_blue))// 设置点击部分的颜色
                .setHighlightAlpha(0.4f)
                .setUnderlined(false)
                .setOnClickListener(new ProtocolClickListener(this));

        LinkBuilder.on(warnView).addLink(spanBuilder).build();


        // The watcher is given 20 and no counter view, unlike the report form, which passes 300
        // and a counter.
        passwordInput.addTextChangedListener(new LengthLimitWatcher(20, passwordInput, null));
    }

    @Override
    public void init() {
        registerButton.setOnClickListener(new RegisterClickListener(this));
        getCodeView.setOnClickListener(new GetCodeClickListener(this));
    }



    /**
     * Wraps the caller's listener so the countdown starts before that listener sees the result.
     */
    void sendSmsCode(RequestSMSCodeListener listener) {
        UserService.getInstance().requestSmsCode(phoneInput.getText().toString(), "code",
                new SmsCodeWrapperListener(this, listener));
    }


    /**
     * This is an inner class so its callbacks can reach getCodeView and getActivity, which means
     * it must be created through a fragment instance.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the blue, clickable default label once the countdown runs out.
            getCodeView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_blue));
            getCodeView.setClickable(true);
            getCodeView.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys out and disables the view and shows whole seconds left by integer
            // division; for example, 59999 ms becomes "59s".
            getCodeView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_my_home_bottom_line));
            getCodeView.setClickable(false);
            getCodeView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }

    public void cancelTimer() {
        // Guards the case where no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
