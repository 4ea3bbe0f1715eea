package cn.bmob.im;

import cn.bmob.v3.listener.SaveListener;

/**
 * On success the install id is saved locally, then written to the user record.
 */
final class InstallIdSaveListener extends SaveListener {
	private ChatUserManager manager;
	private final SaveListener listener;

	InstallIdSaveListener(ChatUserManager manager, SaveListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

	@Override
	public final void onFailure(int code, String msg) {
		this.listener.onFailure(code, msg);
	}

	@Override
	public final void onSuccess() {
		manager.saveInstallId(manager.getInstallId());
		manager.updateInstallId(manager.getCurrentUserId(), new InstallIdUpdateListener(this, this.listener));
	}
}
