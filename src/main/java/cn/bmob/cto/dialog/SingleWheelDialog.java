/*
 * A one-column picker over the given strings. On confirm it sends the chosen string and
 * selectedCity to the pick listener, then closes.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

public class SingleWheelDialog extends BaseWheelDialog {

	public SingleWheelDialog(Context context, String dialogTitle,
			String[] items) {
		super(context, dialogTitle);
		// Set before the dialog is shown, so onCreate hides the second wheel.
		super.setColumnCount(1);
		super.setItems(items);
	}

	public SingleWheelDialog(Context context, String dialogTitle, String stitle,
			String[] items) {
		super(context, dialogTitle);
		super.setColumnCount(1);
		super.setItems(items);
	}

	@Override
	protected void onCancelClicked() {
	}

	@Override
	protected boolean onConfirmClicked() {
		if (pickListener != null) {
			this.pickListener.onPicked(this, selectedProvince, selectedCity);
		}
		return true;
	}
}
