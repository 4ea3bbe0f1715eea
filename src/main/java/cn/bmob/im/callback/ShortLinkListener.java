/*
 * Callback for one outcome: a link string on success, an error text otherwise.
 */
package cn.bmob.im.callback;

/**
 * Gets the link that a file message carries, or why the link could not be had.
 */
public interface ShortLinkListener {

    void onShortLink(String url);

    void onError(String error);
}
