/*
 * Callback for adding a user relation: failures are only logged with code and message, success
 * does nothing, and the manager argument is not kept.
 */
package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.UpdateListener;

final class AddRelationListener extends UpdateListener {

    AddRelationListener(ChatUserManager manager) {
        super();
    }

    @Override
    public final void onFailure(int code, String msg) {
        ChatLog.logInfo("addRelation onFailure："+code+",errorMsg = "+msg);
    }

    @Override
    public final void onSuccess() {
    }

}
