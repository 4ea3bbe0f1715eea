/*
 * Handles the blacklist settings group, which SettingsFragment.init registers. With no current
 * user it opens LoginActivity, otherwise MySetBlackManagerActivity; the index is not consulted.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.my.MySetBlackManagerActivity;

import com.dtr.settingview.lib.SettingView;

class SettingsBlacklistItemListener implements SettingView.a_2 {
  
  final SettingsFragment owner;
  
  SettingsBlacklistItemListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(int index) {
    if (owner.getCurrentUser() == null) {
      owner.launchActivity(LoginActivity.class, null, false);
    } else {
      owner.launchActivity(MySetBlackManagerActivity.class, null, false);
    }
    
  }

}
