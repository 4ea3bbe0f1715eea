package cn.bmob.im.callback;

/**
 * Notified when a download starts and finishes, keyed by its url.
 */
public interface DownloadListener {

    void onDownloadStart(String url);

    void onDownloadFinish(String url);
}
