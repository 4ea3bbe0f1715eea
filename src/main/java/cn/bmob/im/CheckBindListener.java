/*
 * Handles the lookup of installations bound to userId. In every success case the manager then
 * binds the installation to userId; when more than one installation is found, the list is first
 * passed to deleteRedundantInstallations. Lookup errors are only logged and no binding happens.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class CheckBindListener extends FindListener<BmobChatInstallation> {
    private final String userId;
    private ChatUserManager manager;

    CheckBindListener(ChatUserManager manager, String userId) {
        super();
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        ChatLog.logInfo("checkBindSuccess-->onFailure ：errorCode = " + errorCode + ",errorMsg = " + errorMsg);
    }

    @Override
    public final void onSuccess(List<BmobChatInstallation> objects) {
        if (null != objects && objects.size() > 0) {
            if (objects.size() > 1)
                ChatUserManager.deleteRedundantInstallations(manager, objects);
            this.manager.bindInstallation(userId);
        } else {//该userId还未绑定设备
            ChatLog.logInfo("checkBindSuccess-->onSuccess 该 " + userId + " 未绑定过任何设备,进行绑定中...");
            this.manager.bindInstallation(userId);
        }
    }
}
