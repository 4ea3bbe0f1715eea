/*
 * Keeps a ProgressListener and the latest url for ProgressMessageHandler, and posts each report to
 * the main looper, so report may be called from any thread.
 */
package cn.bmob.im;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.im.callback.ProgressListener;

/**
 * Reports an upload's progress and result to a ProgressListener on the main thread, through
 * ProgressMessageHandler: state 1 is success and 2 failure; 0 reports progress only.
 */
final class UploadTask {
	ProgressListener callback;
	String url;
	private final Handler handler = new Handler(Looper.getMainLooper(), new ProgressMessageHandler(this));

	UploadTask(ProgressListener callback) {
		this.callback = callback;
	}

	void report(int progress, int state, String url) {
		this.url = url;
		// arg2 encodes the state: 0 becomes 1, 1 becomes 10 and 2 becomes 20. The url is stored
		// before the message is sent.
		handler.obtainMessage(10, progress, state == 0 ? 1 : state * 10).sendToTarget();
	}
}
