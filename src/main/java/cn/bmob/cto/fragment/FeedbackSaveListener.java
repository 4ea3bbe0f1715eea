/*
 * Ends a feedback submission and hides the loading dialog in either case. Success thanks the user
 * and closes the activity; failure shows the message and code and leaves the form open.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.SaveListener;

class FeedbackSaveListener extends SaveListener {
  final FeedbackFragment owner;
  
  FeedbackSaveListener(FeedbackFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    DialogUtils.dismissLoading();
    owner.showToast("提交成功，非常感谢您的意见");
    owner.getActivity().finish();
  }

  @Override
  public void onFailure(int code, String msg) {
    DialogUtils.dismissLoading();
    owner.showToast("意见提交失败：" + msg + "(" + code + ")");
  }
}
