/*
 * Reports a password change. Success shows a toast and closes the activity; failure shows the
 * message and error code and keeps the form open.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.UpdateListener;

class ModifyPwdUpdateListener extends UpdateListener {
  final ModifyPwdFragment owner;
  
  ModifyPwdUpdateListener(ModifyPwdFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.showToast(owner.getString(R.string.update_pwd_success));
    owner.getActivity().finish();
  }

  @Override
  public void onFailure(int errorCode, String msg) {
    owner.showToast("密码修改失败：" + msg + "(" + errorCode + ")");
  }
}
