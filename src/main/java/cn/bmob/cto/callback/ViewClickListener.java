/*
 * Callback for a click on a view, passed along with the item's position.
 */
package cn.bmob.cto.callback;

import android.view.View;

public interface ViewClickListener {
    void onItemClick(View v, int pos);
}
