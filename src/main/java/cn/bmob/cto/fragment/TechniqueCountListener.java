/*
 * Decides whether pull-up loading fetches another page by comparing the server's total count for
 * the current query with the users already loaded.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class TechniqueCountListener extends CountListener {

    final TechniqueFragment fragment;

    TechniqueCountListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int count) {
        // Example: a total of 25 with 20 loaded moves page from 0 to 1 and appends page 1, while a
        // total of 20 with 20 loaded takes the all-loaded branch.
        if (count > fragment.items.size()) {
            // 还有数据可以加载
            fragment.page++;
            fragment.loadPage(false, fragment.page);
        } else {
            // 所有数据加载完成
            fragment.resetRefreshMode();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.stopRefresh(false);
    }

}
