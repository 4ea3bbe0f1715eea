package cn.bmob.im;

import cn.bmob.im.callback.DownloadListener;

final class MessageErrorCallback implements cn.net.ErrorListener {
    private final DownloadListener callback;

    MessageErrorCallback(ChatCore manager, DownloadListener downloadlistener) {
        callback = downloadlistener;
    }

    @Override
    public final void onEvent(cn.net.RequestError error) {
        callback.onDownloadFinish(error.getMessage());
    }
}
