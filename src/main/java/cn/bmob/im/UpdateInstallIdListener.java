/*
 * Final login step: the caller's SaveListener gets onSuccess whether or not updating the install
 * id in the User table worked; a failure is only logged.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

final class UpdateInstallIdListener extends UpdateListener {
    private final SaveListener listener;

    /**
     * loginListener is not kept.
     */
    UpdateInstallIdListener(LoginListener loginListener, SaveListener saveListener) {
        super();
        this.listener = saveListener;

    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("updateInstallIdForUser-->更新User表中设备id字段onFailure：" + msg);
        listener.onSuccess();
    }

    @Override
    public final void onSuccess() {
        listener.onSuccess();
    }

}
