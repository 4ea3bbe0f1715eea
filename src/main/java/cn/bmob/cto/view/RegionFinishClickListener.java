/*
 * Passes the owner's showMap object itself to selectListener; with no listener set, the tap does
 * nothing.
 */
package cn.bmob.cto.view;

import android.view.View;

/**
 * 完成: hands the chosen conditions (filter key → value) to the select listener.
 */
class RegionFinishClickListener implements View.OnClickListener {
	final RegionSelectView owner;

	RegionFinishClickListener(RegionSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectListener != null) {
			owner.selectListener.onSelect(owner.showMap);
		}
	}
}
