/*
 * Receives one page of users for VisitorListFragment, writing results straight into the
 * presenter's shared page, items, adapter and refresh state. A refresh replaces the list, while a
 * load-more appends to it.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class UserListLoadListener extends FindListener<User> {

    final VisitorListFragment presenter;
    final int page;
    final boolean refresh;

    UserListLoadListener(VisitorListFragment presenter, int page, boolean refresh) {
        this.presenter = presenter;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter's page is set when the request starts, so it matches the page being
        // fetched before any results arrive.
        presenter.page = page;
    }

    @Override
    public void onSuccess(List<User> users) {
        if (refresh) {
            presenter.items.clear();
        }
        presenter.items.addAll(users);

        presenter.adapter.notifyDataSetChanged();

        // A short page means no more data; e.g. with pageSize 10, 7 users switch back through
        // resetRefreshMode, while 10 enable both pull directions.
        if (users.size() < presenter.pageSize) {
            presenter.resetRefreshMode();
        } else {

            presenter.enableBothRefresh();
        }
        presenter.stopRefresh(refresh);
    }

    @Override
    public void onError(int code, String msg) {
        // Error 900 empties the list and shows an empty view whose text depends on presenter.from,
        // and a from value with no match shows none; other errors only toast.
        if (code == 900) {// SQL_NOT_FINDED
            presenter.items.clear();
            presenter.adapter.notifyDataSetChanged();
            if (presenter.from.equals("focus")) {
                presenter.showEmptyView(1, presenter.getString(R.string.no_focus_people));
            } else if (presenter.from.equals("fans")) {
                presenter.showEmptyView(1, presenter.getString(R.string.no_fans_people));
            } else if (presenter.from.equals("visited")) {
                presenter.showEmptyView(1, presenter.getString(R.string.no_visit_people));
            } else if (presenter.from.equals("project")) {
                presenter.showEmptyView(1, presenter.getString(R.string.no_fans_people));
            }
        } else {
            presenter.showToast("查询失败：" + msg + "(" + code + ")");
        }
        // The refresh indicator is stopped on every error path.
        presenter.stopRefresh(refresh);
    }
}
