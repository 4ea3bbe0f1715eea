/*
 * Handles the count query made on pull-up in ProjectListFragment. It compares the server total
 * with items.size() to decide between loading page + 1 and resetting the refresh mode.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.CountListener;

class ProjectListCountListener extends CountListener {
    final ProjectListFragment parent;

    ProjectListCountListener(ProjectListFragment f) {
        parent = f;
    }

    @Override
    public void onSuccess(int total) {
        // More rows on the server than are loaded means another page exists. For example, total 25
        // with 20 loaded advances the page. Equal or fewer ends paging.
        if (total > parent.items.size()) {
            //有更新
            parent.page = parent.page + 1;
            // Passing false makes the load append to items instead of replacing them.
            parent.loadPage(false, parent.page);
        } else {
            parent.resetRefreshMode();
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // A failed count only stops the refresh. The page number is unchanged.
        parent.stopRefresh(false);
    }

}
