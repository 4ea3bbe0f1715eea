/*
 * Reacts only to gaining focus, when it asks the owner dialog's window to always show the keyboard
 * together with resize. Losing focus leaves the mode as it is, and a dialog whose window is null
 * is skipped.
 */
package cn.bmob.cto.dialog;

import android.view.View;
import android.view.WindowManager;

/**
 * Shows the soft keyboard while an input of the dialog has the focus.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final BaseDialog owner;

	FocusChangeListener(BaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && owner.getWindow() != null) {
			// Keeps the resize mode that onCreate sets.
			owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}
}
