package cn.bmob.im;

import android.util.Log;

import cn.bmob.im.util.CommonUtils;
import cn.bmob.v3.listener.GetServerTimeListener;

//获取本地时间与服务器时间的时间差（秒）
final class ServerTimeOffsetListener implements GetServerTimeListener {
    ServerTimeOffsetListener(ChatManager manager) {
    }

    @Override
    public final void onFailure(int code, String msg) {

    }

    @Override
    public final void onSuccess(long serverTime) {
        // Local 5,000,000 ms is 5000 s; server time 4990 gives 10, so positive means the local
        // clock is ahead.
        CommonUtils.timeOffset = (int) (System.currentTimeMillis() / 1000 - serverTime);
        Log.i("life", "时间差 = " + CommonUtils.timeOffset);
    }
}
