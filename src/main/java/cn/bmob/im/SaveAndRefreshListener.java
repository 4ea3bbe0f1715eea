package cn.bmob.im;

import cn.bmob.v3.listener.SaveListener;

final class SaveAndRefreshListener extends SaveListener {
	private ChatUserManager manager;
	private final SaveListener listener;

	SaveAndRefreshListener(ChatUserManager manager, SaveListener listener) {
        this.manager = manager;
		this.listener = listener;
    }

	@Override
	public final void onFailure(int code, String msg) {
		listener.onFailure(code, msg);
	}

	@Override
	public final void onSuccess() {
		manager.saveInstallId(manager.getInstallId());
		manager.updateInstallId(manager.getCurrentUserId(), new InstallIdRefreshListener(this, listener));
	}
}
