/*
 * Answers the add-to-blacklist confirmation on another user's home page. On confirm it asks the
 * chat user manager to blacklist the page's user, and BlacklistAddListener, built with this
 * listener, receives the result.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

class MyHomeBlacklistDialogListener implements DialogInterface.OnClickListener {
	final MyHomeFragment host;

	MyHomeBlacklistDialogListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only button index 1 confirms; every button closes the dialog.
		if (which == 1) {// 确认加入黑名单
			cn.bmob.im.ChatUserManager chatManager = cn.bmob.im.ChatUserManager.getInstance(host.getActivity());
			chatManager.addToBlacklist(host.user, new BlacklistAddListener(this));
		}
		dialog.dismiss();
	}
}
