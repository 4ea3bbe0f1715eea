package cn.bmob.cto.ui.message;

import cn.bmob.cto.callback.CallbackListener;

/**
 * onStart closes the screen. onFinish hands the clear to the RecommendFragment presenter.
 */
class RecommandNavigationCallback implements CallbackListener {
    final MessageRecommandActivity activity;

    RecommandNavigationCallback(MessageRecommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.presenter.confirmClear();
    }
}
