package cn.bmob.cto.base;

class ResetRefreshRunnable implements Runnable{
    final RefreshListController controller;
    ResetRefreshRunnable(RefreshListController controller){this.controller=controller;}
    @Override
    public void run() {
        // Calls onRefreshComplete() first, then returns to pull-from-start only, undoing enableBothRefresh.
        controller.listView.onRefreshComplete();
        controller.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
