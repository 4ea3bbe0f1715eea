/*
 * Reacts to a pick in the first-level list of a FilterTabView by replacing the second-level items
 * with that group's children and refreshing the item adapter.
 */
package cn.bmob.cto.view;

import android.view.View;

import cn.bmob.cto.adapter.FilterAdapter;

class FirstLevelSelectListener implements FilterAdapter.FilterItemListener {
    final FilterTabView owner;

    FirstLevelSelectListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Positions with no matching entry in childItems are ignored, so the second list keeps its
        // old items.
        if (position < this.owner.childItems.size()) {
            this.owner.currentGroup = this.owner.groupNames.get(position);
            this.owner.currentItems.clear();
            this.owner.currentItems.addAll(this.owner.childItems.get(position));
            this.owner.itemAdapter.notifyDataSetChanged();
            this.owner.itemAdapter.setSelectedMap(this.owner.selectedMap);
        }
    }
}
