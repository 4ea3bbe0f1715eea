/*
 * Reports integer progress values and a result given as a code plus a message.
 */
package cn.bmob.im.callback;

public interface ProgressListener {

    void onProgress(int progress);

    void onResult(int code, String msg);
}
