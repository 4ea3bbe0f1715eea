/*
 * Cancel-button handler: runs the owner's onCancel hook, then dismisses, which in turn triggers
 * DismissHandler.
 */
package cn.bmob.cto.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final BaseDialog owner;
	
	CancelClickListener(BaseDialog owner){
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(View v) {
		owner.onCancel();
		owner.dismiss();
	}
}
