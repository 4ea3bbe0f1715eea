/*
 * Opens the profile screen for the author of a tapped chat avatar, passing the owner id as
 * "objectId" and "isMe" as true when the adapter reports the row as sent (type 1). The adapter's
 * context is cast to BaseActivity, so the adapter must be built with such an activity.
 */
package cn.bmob.cto.adapter;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.base.BaseActivity;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.im.bean.BmobMsg;

class ChatAvatarClickListener implements View.OnClickListener{

  final ChatAdapter adapter;
  final BmobMsg msg;
  final int position;

  ChatAvatarClickListener(ChatAdapter adapter,final BmobMsg msg,final int index){
    this.adapter = adapter;
    this.msg = msg;
    this.position = index;
  }

  @Override
  public void onClick(View v) {
    Bundle params = new Bundle();
    params.putString("objectId", msg.getBelongId());
    // 1: 自己发送的消息
    if (adapter.getItemViewType(position) == 1) {
      params.putBoolean("isMe", true);
    } else {
      params.putBoolean("isMe", false);
    }
    ((BaseActivity)adapter.context).launchActivity(MyHomeActivity.class,params,false);
  }
}
