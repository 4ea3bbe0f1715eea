/*
 * Runs the first-release check made when settings open. A false result goes on to
 * FeedbackService.checkForUpdate, a true result does nothing, and a failure is reported through
 * onMessage.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.service.FeedbackService;

class UpdateCheckCallback implements ResultListener<Boolean> {
  final SettingsFragment owner;
  
  UpdateCheckCallback(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Boolean isFirstRelease) {
    if (!isFirstRelease) {
      FeedbackService.getInstance().checkForUpdate(new NewVersionCheckListener(this));
    }
  }

  @Override
  public void onFailure(int code, String error) {
    owner.onMessage("首发检测失败：" + error + "(" + code + ")");
  }
}
