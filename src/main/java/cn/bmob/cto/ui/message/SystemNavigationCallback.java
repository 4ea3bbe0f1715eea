package cn.bmob.cto.ui.message;

import cn.bmob.cto.callback.CallbackListener;

/**
 * onStart closes the screen. onFinish has the SystemMsgListFragment presenter report an empty list.
 */
class SystemNavigationCallback implements CallbackListener {
    final MessageSystemActivity activity;

    SystemNavigationCallback(MessageSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.presenter.checkEmpty();
    }
}
