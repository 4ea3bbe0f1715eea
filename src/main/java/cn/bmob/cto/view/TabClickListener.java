/*
 * Moves ExpandTabView's shared toggleButton and selectedTab to the tapped button. togglePopup then
 * opens or closes the popup using bottomOffset, and the tab index is reported.
 */
package cn.bmob.cto.view;

import android.view.View;
import android.widget.ToggleButton;

/**
 * A tap on a tab: it becomes the selected tab (the one checked before is unchecked) and its popup
 * opens, or closes when it was open.
 */
class TabClickListener implements View.OnClickListener {
	final ExpandTabView owner;
	final int bottomOffset;

	TabClickListener(ExpandTabView owner, int bottomOffset) {
		this.owner = owner;
		this.bottomOffset = bottomOffset;
	}

	@Override
	public void onClick(View v) {
		ToggleButton tapped = (ToggleButton) v;
		// Only a different, earlier button is unchecked; a second tap on the same button leaves
		// its checked state to the button itself.
		if (owner.toggleButton != null && owner.toggleButton != tapped) {
			owner.toggleButton.setChecked(false);
		}
		owner.toggleButton = tapped;
		// The tag must be an Integer tab index; any other tag throws ClassCastException.
		owner.selectedTab = (Integer) tapped.getTag();
		owner.togglePopup(bottomOffset);
		if (owner.buttonClickListener != null) {
			owner.buttonClickListener.onButtonClick(owner.selectedTab);
		}
	}
}
