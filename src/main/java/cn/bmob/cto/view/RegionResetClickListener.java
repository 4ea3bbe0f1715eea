/*
 * Clears the owner's state through reset() before resetListener is told, so that listener already
 * sees the cleared state.
 */
package cn.bmob.cto.view;

import android.view.View;

/**
 * 重置: every group back to its first entry with nothing chosen, then the reset listener is told.
 */
class RegionResetClickListener implements View.OnClickListener {
	final RegionSelectView owner;

	RegionResetClickListener(RegionSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.reset();
		if (owner.resetListener != null) {
			owner.resetListener.onReset();
		}
	}
}
