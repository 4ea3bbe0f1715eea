/*
 * Holds the change-password form, whose old, new and confirm fields are looked up in onCreateView.
 * modifyPassword validates them in order and stops at the first problem with a toast. Only when
 * every check passes does it call UserService.updatePassword, and ModifyPwdUpdateListener reports
 * the result.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;

public class ModifyPwdFragment extends BaseViewController {
  
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	
	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
	  context = inflater.getContext();
    rootView = inflater.inflate(R.layout.activity_my_set_modify_pwd, container, false);
    oldPwdInput = (EditText) findViewById(R.id.et_pwd_old);
    newPwdInput = (EditText) findViewById(R.id.et_pwd_new);
    confirmPwdInput = (EditText) findViewById(R.id.et_pwd_again);
  }

  @Override
  public void init() {
  }

	/**
	 * 获取原密码
	 */
	public String getOldPassword() {
		return oldPwdInput.getText().toString();
	}

	/**
	 * 获取新密码
	 */
	public String getNewPassword() {
		return newPwdInput.getText().toString();
	}

	// 修改密码
	public void modifyPassword() {
		String newpwd1 = getNewPassword();
		String newpwd2 = confirmPwdInput.getText().toString();

		// Checks run in order, so with an empty old password and a 4-character new one, only the
		// old-password toast shows.
		if (TextUtils.isEmpty(getOldPassword())) {
			showToast("请输入原密码");
		} else if (TextUtils.isEmpty(newpwd1)) {
			showToast("请输入新密码");
		} else if (newpwd1.length()<6){
			showToast(R.string.set_hint_check);
		} else if (TextUtils.isEmpty(newpwd2)) {
			showToast("请输入确认密码");
		} else if (!newpwd1.equals(newpwd2)) {
			showToast("新密码与确认密码输入不一样，请重新输入");
		} else {
			UserService.getInstance().updatePassword(getOldPassword(), getNewPassword(),
					new ModifyPwdUpdateListener(this));
		}
	}
}
