package cn.bmob.cto.view;

import android.view.View;
import android.widget.ToggleButton;

/**
 * A tap on a tab: it becomes the selected tab (the one checked before is unchecked) and its popup
 * opens, or closes when it was open.
 */
class TabClickListener implements View.OnClickListener {
	final ExpandTabView owner;
	final int bn;

	TabClickListener(ExpandTabView owner, int bn) {
		this.owner = owner;
		this.bn = bn;
	}

	@Override
	public void onClick(View v) {
		ToggleButton tapped = (ToggleButton) v;
		if (owner.toggleButton != null && owner.toggleButton != tapped) {
			owner.toggleButton.setChecked(false);
		}
		owner.toggleButton = tapped;
		owner.selectedTab = (Integer) tapped.getTag();
		owner.togglePopup(bn);
		if (owner.buttonClickListener != null) {
			owner.buttonClickListener.onButtonClick(owner.selectedTab);
		}
	}
}
