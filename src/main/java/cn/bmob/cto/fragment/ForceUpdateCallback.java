/*
 * Handles the first-release check started by SettingsFeedbackItemListener for index 1. A false
 * result hands over to BmobUpdateAgent.forceUpdate. A true result or a failure just hides the
 * loading dialog, and a failure also reports the error.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.update.BmobUpdateAgent;

class ForceUpdateCallback implements ResultListener<Boolean> {
  final SettingsFeedbackItemListener owner;
  
  ForceUpdateCallback(SettingsFeedbackItemListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Boolean isFirstRelease) {
    if (!isFirstRelease) {
      BmobUpdateAgent.forceUpdate(owner.owner.getActivity());
    } else {
      DialogUtils.dismissLoading();
    }
  }

  @Override
  public void onFailure(int code, String error) {
    owner.owner.onMessage("首发检测失败：" + error + "(" + code + ")");
    DialogUtils.dismissLoading();
  }
}
