/*
 * Refills the shared cityNames list in place from cityNamesByProvince and refreshes cityAdapter;
 * RegionCitySelectListener then reads cityNames by the same positions.
 */
package cn.bmob.cto.view;

import android.view.View;

import cn.bmob.cto.adapter.FilterAdapter;

/**
 * A tap on a group (left list): the right list shows that group's values, with the one chosen
 * before in the group highlighted.
 */
class RegionProvinceSelectListener implements FilterAdapter.FilterItemListener {
	final RegionSelectView owner;

	RegionProvinceSelectListener(RegionSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(View v, int position) {
		// Positions past the groups that have value lists are ignored, so selectedProvince and the
		// right list stay as they were.
		if (position < owner.cityNamesByProvince.size()) {
			owner.selectedProvince = owner.provinceNames.get(position);
			owner.cityNames.clear();
			owner.cityNames.addAll(owner.cityNamesByProvince.get(position));
			owner.cityAdapter.notifyDataSetChanged();
			// Called after the refresh, so the highlight is matched against the new group's
			// values.
			owner.cityAdapter.selectByValue(owner.showMap);
		}
	}
}
