/*
 * Handles the main settings group, which SettingsFragment.init registers. Index 1 shows a loading
 * dialog and starts the first-release check, whose ForceUpdateCallback may force an update. Index
 * 0 opens the feedback screen, and any other index opens the user protocol screen.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.FeedbackService;
import cn.bmob.cto.ui.my.MySetFeedbackActivity;
import cn.bmob.cto.ui.my.MySetUserProtocolActivity;

import com.dtr.settingview.lib.SettingView;

class SettingsFeedbackItemListener implements SettingView.a_2 {
  final SettingsFragment owner;
  
  SettingsFeedbackItemListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(int index) {
    if (index == 1) {
      DialogUtils.showLoading(owner.getActivity(), "");
      FeedbackService.getInstance().checkFirstRelease(new ForceUpdateCallback(this));
    } else if (index == 0){
      owner.launchActivity(MySetFeedbackActivity.class, null, false);
    } else {
      owner.launchActivity(MySetUserProtocolActivity.class, null, false);
    }
    
  }

}
