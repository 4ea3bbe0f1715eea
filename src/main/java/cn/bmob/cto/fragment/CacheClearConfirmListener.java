/*
 * Answers the clear-cache dialog. Only a which value of 1 clears the cache, shows a toast and
 * refreshes the displayed size; every answer dismisses the dialog.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.util.CacheUtils;

class CacheClearConfirmListener implements DialogInterface.OnClickListener {
  final SettingsModifyPwdItemListener owner;
  
  CacheClearConfirmListener(SettingsModifyPwdItemListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 1) {
      CacheUtils.clearCache(owner.owner.getActivity());
      owner.owner.showToast("缓存清除成功");
      owner.owner.showCacheSize();
    }
    dialog.dismiss();
  }

}
