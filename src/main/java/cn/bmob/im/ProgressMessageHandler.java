package cn.bmob.im;

import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler implements Handler.Callback {
    private UploadTask owner;

    ProgressMessageHandler(UploadTask uploadtask) {
        owner = uploadtask;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what == 10 is handled; other messages return false so the Handler processes them
        // itself.
        boolean flag = false;
        if (message.what == 10) {
            flag = true;
            int i = message.arg1;
            int j = message.arg2;
            if (owner.callback != null) {
                owner.callback.onProgress(i);
                // arg2 of 20 reports result 2; an arg2 of 15 reports progress only.
                if (j % 10 == 0) {
                    owner.callback.onResult(j / 10, owner.url);
                }
            }
        }
        return flag;
    }
}
