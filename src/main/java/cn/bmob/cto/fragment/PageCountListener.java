/*
 * Count callback that decides whether another page exists: when the server count exceeds the
 * loaded items, e.g. 25 against 20, it advances the presenter's page and loads it without
 * refreshing; otherwise resetRefreshMode runs, and a failure stops the refresh.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class PageCountListener extends CountListener {

    final VisitorListFragment presenter;

    PageCountListener(VisitorListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int count) {
        if (count > presenter.items.size()) {
            presenter.page ++;
            presenter.loadPage(false, presenter.page);
        } else {
            presenter.resetRefreshMode();
        }
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        presenter.stopRefresh(false);
    }
}
