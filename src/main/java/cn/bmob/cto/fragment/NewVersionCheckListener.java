/*
 * Takes the result of the new-version check started through UpdateCheckCallback and hands it to
 * the fragment's mainSettingView.b for row 1, reaching the fragment through owner.owner. Failure
 * also reports the message and code through onMessage.
 */
package cn.bmob.cto.fragment;

import android.graphics.drawable.Drawable;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.UpdateListener;

class NewVersionCheckListener extends UpdateListener {
  final UpdateCheckCallback owner;
  
  NewVersionCheckListener(UpdateCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    // Success passes the new-version icon for row 1, the update item. Failure passes null for the
    // same row.
    owner.owner.mainSettingView.b(owner.owner.getDrawable(R.mipmap.icon_new),
        1);
  }

  @Override
  public void onFailure(int code, String msg) {
    owner.owner.onMessage("检查新版本：" + msg + "(" + code + ")");
    owner.owner.mainSettingView.b((Drawable) null, 1);
  }
}
