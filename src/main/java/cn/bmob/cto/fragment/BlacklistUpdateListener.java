/*
 * Turns the blacklist request's result into a toast on UserHomeFragment, reached through the
 * dialog listener's owner. The failure toast appends the server message s but not the code i.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class BlacklistUpdateListener extends UpdateListener {
	final BlacklistDialogListener owner;

	BlacklistUpdateListener(BlacklistDialogListener blacklistdialoglistener) {
		owner = blacklistdialoglistener;
	}

	@Override
	public void onSuccess() {
		owner.owner.showToast("\u9ed1\u540d\u5355\u6dfb\u52a0\u6210\u529f!");
	}

	@Override
	public void onFailure(int i, String s) {
		owner.owner.showToast("\u9ed1\u540d\u5355\u6dfb\u52a0\u5931\u8d25:" + s);
	}
}
