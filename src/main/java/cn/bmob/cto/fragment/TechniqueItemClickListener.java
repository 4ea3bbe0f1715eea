/*
 * Opens a tapped user's home screen, or the login screen when no one is logged in. The list
 * position is one ahead of the items index, so position 1 opens items[0], and that user travels in
 * the bundle under "user".
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.my.MyHomeActivity;

class TechniqueItemClickListener implements AdapterView.OnItemClickListener {

    final TechniqueFragment fragment;

    TechniqueItemClickListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (fragment.getCurrentUser() == null) {
            fragment.launchActivity(LoginActivity.class, null, false);
        } else {
            User obj = fragment.items.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", obj);
            fragment.launchActivity(MyHomeActivity.class, bundle, false);
        }
    }

}
