/*
 * Second reset step holding two password fields and a confirm button; it does no checking itself,
 * so the caller reads both values with getPassword and getPasswordAgain and handles the click it
 * registers through setSureListener, which needs the button bound by onCreateView.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;

/**
 * 重置密码第二步
 */
public class SetPasswordFragment extends BaseViewController {

	EditText passwordInput;
	EditText passwordAgainInput;
	Button sureButton;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.fragment_forgetpwdset, container, false);

		passwordInput = (EditText) rootView.findViewById(R.id.et_pwd);
		passwordAgainInput = (EditText) rootView.findViewById(R.id.et_pwd_again);
		sureButton = (Button) rootView.findViewById(R.id.btn_sure);
	}

	/**
	 * Nothing to wire here, since the click handler comes from outside.
	 */
	@Override
	public void init() {
	}

	public void setSureListener(View.OnClickListener listener) {
		sureButton.setOnClickListener(listener);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public String getPasswordAgain() {
		return passwordAgainInput.getText().toString();
	}

}
