/*
 * Handles the blacklist confirmation dialog from UserHomeFragment.onAction: only which equal to 1
 * asks ChatUserManager to blacklist the shown user, with the result going to
 * BlacklistUpdateListener. The dialog is dismissed at once on every button.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

class BlacklistDialogListener implements DialogInterface.OnClickListener {
	final UserHomeFragment owner;

	BlacklistDialogListener(UserHomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			cn.bmob.im.ChatUserManager.getInstance(owner.getActivity()).addToBlacklist(owner.user,
					new BlacklistUpdateListener(this));
		}
		dialog.dismiss();
	}
}
