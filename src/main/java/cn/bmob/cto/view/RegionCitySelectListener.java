/*
 * Writes the tapped value into RegionSelectView's shared state: selectedCity, and the showMap
 * entry that RegionFinishClickListener later hands out.
 */
package cn.bmob.cto.view;

import android.view.View;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.adapter.FilterAdapter;

/**
 * A tap on a value (right list) becomes the condition of the current group, under the group's
 * filter key; a later choice in the same group replaces it.
 */
class RegionCitySelectListener implements FilterAdapter.FilterItemListener {
	final RegionSelectView owner;

	RegionCitySelectListener(RegionSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(View v, int position) {
		owner.selectedCity = owner.cityNames.get(position);
		// The key is the label stored for selectedProvince, so showMap keeps one entry per group
		// and a second put overwrites the first.
		owner.showMap.put(CTOApplication.getInstance().getLabels().get(owner.selectedProvince), owner.selectedCity);
	}
}
