/*
 * Runnable posted by stopRefreshFromStart that ends the controller's list refresh.
 */
package cn.bmob.cto.base;

class StopRefreshRunnable implements Runnable{
    final RefreshListController controller;
    StopRefreshRunnable(RefreshListController controller){this.controller=controller;}
    @Override
    public void run() {
        controller.listView.onRefreshComplete();
    }
}
