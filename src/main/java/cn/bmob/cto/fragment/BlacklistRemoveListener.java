/*
 * Reacts to a row's remove button by showing a confirmation dialog that carries the row position
 * to BlacklistRemoveConfirmListener. Nothing is removed until that dialog is clicked.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.dialog.DialogUtils;

// 移除用户
class BlacklistRemoveListener implements BaseListAdapter.ViewClickListener {
  final BlacklistFragment fragment;
  
  BlacklistRemoveListener(BlacklistFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onViewClick(View parent, View view, Integer position, Object extra) {
    DialogUtils.showBlackConfirm(fragment.getActivity(), new BlacklistRemoveConfirmListener(this,
        position));
  }
}
