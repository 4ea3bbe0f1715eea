/*
 * Records a pick in the second-level list: the item becomes currentItem and is stored in
 * selectedMap under the key the label table gives for currentGroup.
 */
package cn.bmob.cto.view;

import android.view.View;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.adapter.FilterAdapter;

class SecondLevelSelectListener implements FilterAdapter.FilterItemListener {
    final FilterTabView owner;

    SecondLevelSelectListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {
        this.owner.currentItem = this.owner.currentItems.get(position);
        // A later pick in the same group replaces the earlier entry.
        this.owner.selectedMap.put(CTOApplication.getInstance().getLabels().get(this.owner.currentGroup), this.owner.currentItem);
    }
}
