/*
 * Handles taps in VisitorListFragment's list by passing the tapped User, serialized under "user",
 * to MyHomeActivity.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyHomeActivity;

/**
 * Opens the tapped visitor's home page.
 */
class VisitorItemClickListener implements AdapterView.OnItemClickListener {

    final VisitorListFragment fragment;

    VisitorItemClickListener(VisitorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions are shifted by one against items: position 1 opens items.get(0).
        User obj = fragment.items.get(position - 1);
        Bundle bundle = new Bundle();
        // The whole User object goes into the bundle, so User must be Serializable.
        bundle.putSerializable("user", obj);
        fragment.launchActivity(MyHomeActivity.class, bundle, false);
    }

}
