/*
 * Applies a page of visit records to VisitorListFragment, which keeps two lists: visitors holds
 * the Visited records and items holds the visiting users, one per record in the same order.
 * Refresh pages clear both lists before appending, which keeps them aligned, and a page shorter
 * than pageSize is treated as the last one. After each success, every stored visit, not only those
 * on the new page, is passed to markVisitsRead.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.Visited;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

class VisitedFindListener extends FindListener<Visited> {

    final VisitorListFragment fragment;
    final boolean refresh;

    VisitedFindListener(VisitorListFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<Visited> visites) {
        if (refresh) {
            fragment.items.clear();
            fragment.visitors.clear();
        }

        fragment.visitors.addAll(visites);

        ArrayList<User> users = new ArrayList<User>();
        for (int i = 0; i < visites.size(); i++) {
            users.add(visites.get(i).getVisiter());
        }

        fragment.items.addAll(users);
        fragment.adapter.notifyDataSetChanged();
        if (visites.size() < fragment.pageSize) {
            // 完成了上拉加载功能
            fragment.resetRefreshMode();
        } else {
            // 设置上拉和下拉刷新
            fragment.enableBothRefresh();
        }
        fragment.stopRefresh(refresh);
        // 标识为已读
        UserService.getInstance().markVisitsRead(fragment.visitors);
    }

    @Override
    public void onError(int errorCode, String message) {
        // Error 900 clears the shown users and shows the empty view with type 1, while other codes
        // keep the list and show a toast; the refresh state is stopped either way.
        if (errorCode == 900) {
            fragment.items.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.showEmptyView(
                    1,
                    fragment.getString(R.string.no_visit_people));
        } else {
            fragment.showToast("查询失败：" + message + "(" + errorCode + ")");
        }
        fragment.stopRefresh(refresh);
    }
}
