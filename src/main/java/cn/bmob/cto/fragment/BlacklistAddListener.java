/*
 * Reports a blacklist update's outcome as a toast, shown by the fragment reached through the
 * dialog listener's host field.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class BlacklistAddListener extends UpdateListener {
	final MyHomeBlacklistDialogListener host;

	BlacklistAddListener(MyHomeBlacklistDialogListener home) {
		host = home;
	}

	@Override
	public void onSuccess() {
		host.host.showToast("黑名单添加成功!");
	}

	@Override
	public void onFailure(int i, String msg) {
		host.host.showToast("黑名单添加失败:" + msg);
	}
}
