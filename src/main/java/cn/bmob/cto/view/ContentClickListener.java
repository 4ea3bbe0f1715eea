/*
 * Only calls the owner's dismissPopup; taps on child views that handle clicks themselves never
 * reach it.
 */
package cn.bmob.cto.view;

import android.view.View;

/**
 * A tap on a tab content's container, outside its own views, closes the popup.
 */
class ContentClickListener implements View.OnClickListener {
	final ExpandTabView owner;

	ContentClickListener(ExpandTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismissPopup();
	}
}
