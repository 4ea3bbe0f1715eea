/*
 * OK-button handler: dismisses the owner only when its canConfirm() returns true, so a failed
 * check keeps the dialog open.
 */
package cn.bmob.cto.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final BaseDialog owner;
	
	OkClickListener(BaseDialog owner){
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if (owner.canConfirm()) {
			owner.dismiss();
		}
	}
}
