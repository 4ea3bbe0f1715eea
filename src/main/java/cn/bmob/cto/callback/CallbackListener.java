/*
 * Callback pair that marks when an operation starts and when it finishes.
 */
package cn.bmob.cto.callback;

public interface CallbackListener {

    void onStart();

    void onFinish();
}
