/*
 * Signals when polling starts and when it stops; neither callback takes arguments.
 */
package cn.bmob.im.callback;

public interface StatusListener {

    /**
     * 开始轮询
     *
     */
    void onStart();

    /**
     * 停止轮询
     *
     */
    void onStop();
}
