package cn.bmob.im;

import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler implements Handler.Callback {
    private UploadTask owner;

    ProgressMessageHandler(UploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what == 10 is handled; other messages return false so the Handler processes them
        // itself.
        boolean handled = false;
        if (message.what == 10) {
            handled = true;
            int progress = message.arg1;
            int status = message.arg2;
            if (owner.callback != null) {
                owner.callback.onProgress(progress);
                // arg2 of 20 reports result 2; an arg2 of 15 reports progress only.
                if (status % 10 == 0) {
                    owner.callback.onResult(status / 10, owner.url);
                }
            }
        }
        return handled;
    }
}
