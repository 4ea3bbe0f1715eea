package cn.bmob.cto.ui.message;

import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.SystemMsgListFragment;

/**
 * onStart closes the screen. onFinish needs presenter to be a SystemMsgListFragment, or the cast
 * throws.
 */
class SystemNavigationCallback implements CallbackListener {
    final MessageSystemActivity activity;

    SystemNavigationCallback(MessageSystemActivity a) {
        activity = a;
    }

    @Override
    public void onStart() {
        activity.finish();
    }

    @Override
    public void onFinish() {
        ((SystemMsgListFragment)activity.presenter).checkEmpty();
    }
}
