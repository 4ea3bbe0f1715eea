package cn.bmob.cto.ui.message;

import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.RecommendFragment;

/**
 * onStart closes the screen. onFinish needs presenter to be a RecommendFragment, or the cast
 * throws.
 */
class RecommandNavigationCallback implements CallbackListener {
    final MessageRecommandActivity activity;

    RecommandNavigationCallback(MessageRecommandActivity a) {
        activity = a;
    }

    @Override
    public void onStart() {
        activity.finish();
    }

    @Override
    public void onFinish() {
        ((RecommendFragment)activity.presenter).confirmClear();
    }
}
