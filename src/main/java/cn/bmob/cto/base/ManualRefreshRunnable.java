/*
 * A Runnable that sends a programmatic refresh to the matching RefreshListController callback,
 * chosen by the list's current mode. Every mode other than PULL_FROM_END, BOTH included, goes to
 * onPullDownToRefresh.
 */
package cn.bmob.cto.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Runs the load that a setRefreshing() call asks for, pulling from the end only when the list's
 * current mode is PULL_FROM_END.
 */
class ManualRefreshRunnable implements Runnable {
    final RefreshListController controller;
    final PullToRefreshBase<ListView> refreshView;

    ManualRefreshRunnable(RefreshListController controller, PullToRefreshBase<ListView> refreshView) {
        this.controller = controller;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            controller.onPullUpToRefresh(refreshView);
        } else {
            controller.onPullDownToRefresh(refreshView);
        }
    }
}
