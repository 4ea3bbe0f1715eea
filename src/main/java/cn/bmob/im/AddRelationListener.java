package cn.bmob.im;

import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Failures are only logged and success does nothing. The manager argument is not kept.
 */
final class AddRelationListener extends UpdateListener {

    AddRelationListener(ChatUserManager chatManager2) {
        super();
    }

    @Override
    public final void onFailure(int arg0, String arg1) {
        ChatLog.logInfo("addRelation onFailure："+arg0+",errorMsg = "+arg1);
    }

    @Override
    public final void onSuccess() {
    }

}
