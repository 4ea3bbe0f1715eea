/*
 * Opens MyHomeActivity for a clicked blacklist row, passing that User as the serializable "user"
 * extra.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyHomeActivity;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {
  final BlacklistFragment owner;
  
  BlacklistItemClickListener(BlacklistFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The click position is one ahead of the items index, so position 3 reads items[2].
    User item = owner.items.get(position-1);
    Bundle data = new Bundle();
    data.putSerializable("user", item);
    owner.launchActivity(MyHomeActivity.class, data, false);
  }
}
