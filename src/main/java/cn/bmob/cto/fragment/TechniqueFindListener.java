/*
 * Applies one page of user search results to TechniqueFragment. The page number is written back to
 * the fragment when the request starts, so later count-based paging continues from it. Refresh
 * pages replace the list, and other pages append to it.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class TechniqueFindListener extends FindListener<User> {

    final TechniqueFragment fragment;
    final int page;
    final boolean refresh;

    TechniqueFindListener(TechniqueFragment fragment, int page, boolean refresh) {
        super();
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.page = page;
    }

    @Override
    public void onSuccess(List<User> technique) {
        if (refresh) {
            fragment.items.clear();
        }
        fragment.items.addAll(technique);
        fragment.getTechniqueAdapter().notifyDataSetChanged();
        // A page shorter than pageSize is taken as the last one; a full page keeps both refresh
        // directions available.
        if (technique.size() < fragment.pageSize) {
            fragment.resetRefreshMode();
        } else {
            // 设置上拉和下拉刷新
            fragment.enableBothRefresh();
        }
        fragment.stopRefresh(refresh);
    }

    @Override
    public void onError(int errorCode, String message) {

        // Error 900 empties the list and shows the empty view with type 0, while other codes keep
        // the list and show a toast; the refresh state is stopped either way.
        if (errorCode == 900) {
            fragment.items.clear();
            fragment.getTechniqueAdapter().notifyDataSetChanged();
            fragment.showEmptyView(
                    0,
                    fragment.getString(R.string.no_technique_data));
        } else {
            fragment.showToast("查询失败：" + message + "(" + errorCode + ")");
        }
        fragment.stopRefresh(refresh);
    }

}
