/*
 * Handles a login result: on success it asks the manager to check the device binding for the
 * current user and updates the user's install id, reporting to the caller's SaveListener through
 * UpdateInstallIdListener; on error the Bmob error code and localized message go straight to
 * onFailure.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

final class LoginListener extends LogInListener {
    private final SaveListener saveListener;
    private ChatUserManager manager;

    LoginListener(ChatUserManager manager, SaveListener saveListener) {
        super();
        this.manager = manager;
        this.saveListener = saveListener;
    }

    @Override
    public final void done(Object arg0, BmobException arg1) {
        // The cast comes before the error check; a null arg0 casts to null without throwing.
        BmobChatUser user = (BmobChatUser) arg0;
        if (arg1 == null) {
            this.manager.checkBindSuccess(this.manager.getCurrentUserId());
            this.manager.updateInstallIdForUser(user, new UpdateInstallIdListener(this, saveListener));
        } else {
            saveListener.onFailure(arg1.getErrorCode(), arg1.getLocalizedMessage());
        }
    }
}
