/*
 * Handles the cache settings group. Index 1 asks for confirmation through
 * CacheClearConfirmListener before clearing the cache. Any other index opens the password screen,
 * or LoginActivity when no user is signed in.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.my.MySetModifyPwdActivity;

import com.dtr.settingview.lib.SettingView;

class SettingsModifyPwdItemListener implements SettingView.a_2 {
  final SettingsFragment owner;
  
  SettingsModifyPwdItemListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(int index) {
    
    if (index == 1) {
      DialogUtils.showClearCacheDialog(owner.getActivity(), new CacheClearConfirmListener(this));
    } else {
      if (owner.getCurrentUser() == null) {
        owner.launchActivity(LoginActivity.class, null, false);
      } else {
        owner.launchActivity(MySetModifyPwdActivity.class, null, false);
      }
      
    }
    
  }

}
