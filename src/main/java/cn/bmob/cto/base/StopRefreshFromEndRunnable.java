/*
 * Runnable posted by stopRefreshFromEnd that ends the controller's list refresh.
 */
package cn.bmob.cto.base;

class StopRefreshFromEndRunnable implements Runnable{
    final RefreshListController controller;
    StopRefreshFromEndRunnable(RefreshListController controller){this.controller=controller;}
    @Override
    public void run() {
        controller.listView.onRefreshComplete();
    }
}
