/*
 * Dismiss callback for BaseDialog that calls the owner's onDismissed hook first, then detaches
 * itself and clears the owner's custom view, context and button references. Last, it forwards to
 * the owner's dismissListener, passing null instead of the dialog. Since onCreate runs once per
 * dialog, showing the same instance again leaves these references null.
 */
package cn.bmob.cto.dialog;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener {
	final BaseDialog owner;
	
	DismissHandler(BaseDialog owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs before the fields are cleared so the hook can still read them.
		owner.onDismissed();
		owner.setOnDismissListener(null);
		owner.customView = null;
		owner.context = null;
		owner.positiveButton = null;
		owner.negativeButton = null;
		if (owner.dismissListener != null) {
			// Receivers get null, not the dialog, as the argument.
			owner.dismissListener.onDismiss(null);
		}
	}
}
