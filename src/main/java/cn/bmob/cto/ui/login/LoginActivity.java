/*
 * Logs a user in by password through UserService, or with Weibo or WeChat. onClick routes each
 * button. loginWithThirdParty takes an authorisation bundle and calls BmobUser.loginWithAuthData
 * with ThirdLoginListener. loginReceiver is registered in onCreate and unregistered in onDestroy,
 * so it closes this screen only while the screen exists. initShareSdk runs in onCreate, before any
 * button can be pressed.
 */
package cn.bmob.cto.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseTitleActivity;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The login screen, opened on top of whatever needs a user: user name or phone and password
 * (the last user name is filled in), links to registration and to the password reset, and the
 * Weibo and WeChat sign-in. A login closes it, back to where the user was; a registration, which
 * logs the user in and announces it with the "cn.bmob.cto.login" broadcast, closes it too.
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {

	EditText usernameInput;
	EditText passwordInput;

	/**
	 * Any broadcast it receives simply closes this screen; the intent itself is not read.
	 */
	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar();
		initShareSdk();
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		// Fills in the last user name from the application object; the password is left empty.
		usernameInput.setText(CTOApplication.getInstance().getUserName());
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
		findViewById(R.id.btn_weixin).setOnClickListener(this);
		// Sent by RegisterResultListener once a registration has logged the user in.
		IntentFilter filter = new IntentFilter("cn.bmob.cto.login");
		// The overload with flags exists from API 33, and RECEIVER_NOT_EXPORTED stops other apps
		// from sending to this receiver. Earlier versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered here, pairing with the registration in onCreate.
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.login);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_register:
				launchActivity(RegisterActivity.class, null, false);
				break;
			case R.id.tv_forget_pwd:
				launchActivity(ForgetPwdActivity.class, null, false);
				break;
			case R.id.btn_weibo:
				// Each platform has its own auth listener, and each is given this activity.
				socialController.doOauthVerify(this, SHARE_MEDIA.SINA, new WeiboAuthListener(this));
				break;
			case R.id.btn_weixin:
				socialController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
				break;
			default:
				break;
		}
	}

	private void login() {
		// Both inputs are passed as typed, without trimming or an empty check.
		UserService.getInstance().login(usernameInput.getText().toString(),
				passwordInput.getText().toString(), new SaveListener() {
					@Override
					public void onSuccess() {
						showToast("登录成功");
						// Closing returns to the screen that opened the login.
						finish();
					}

					@Override
					public void onFailure(int code, String msg) {
						// The toast shows the message with the code in parentheses, for example
						// 登录失败：msg(code).
						showToast("登录失败：" + msg + "(" + code + ")");
					}
				});
	}

	/**
	 * Logs in with the platform account that the authorisation bundle names (uid, access_token,
	 * expires_in); ThirdLoginListener goes on from there.
	 */
	void loginWithThirdParty(String snsType, Bundle bundle) {
		// The loading dialog is shown before the auth call starts.
		DialogUtils.showLoading(this, "正在登录...");
		// The constructor takes the platform type, token, expiry and uid in that order, each read
		// from the bundle.
		BmobUser.BmobThirdUserAuth auth = new BmobUser.BmobThirdUserAuth(snsType,
				bundle.getString("access_token"), bundle.getString("expires_in"), bundle.getString("uid"));
		// ThirdLoginListener is given the platform type as well as this activity.
		BmobUser.loginWithAuthData(this, auth, new ThirdLoginListener(this, snsType));
	}
}
