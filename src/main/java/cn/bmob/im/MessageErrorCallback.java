package cn.bmob.im;

import cn.bmob.im.callback.ShortLinkListener;

final class MessageErrorCallback implements cn.net.ErrorListener {
    private final ShortLinkListener callback;

    MessageErrorCallback(ChatCore manager, ShortLinkListener listener) {
        callback = listener;
    }

    @Override
    public final void onEvent(cn.net.RequestError error) {
        callback.onError(error.getMessage());
    }
}
