package cn.bmob.im;

import cn.bmob.im.callback.DownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ShortUrlCallback implements cn.net.JsonCallback {
    private final DownloadListener responseHandler;

    ShortUrlCallback(ChatCore chatCore, DownloadListener responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * result must be a JSONObject, or the cast throws. A missing "d" field goes to
     * onDownloadFinish with the JSON error message.
     */
    @Override
    public final void onResponse(Object result) {
        JSONObject array = (JSONObject) result;
        try {
            // 返回的"d"字段拼成完整的短链接地址
            String d = array.getString("d");
            responseHandler.onDownloadStart("http://s.bmob.cn/" + d);
        } catch (JSONException e1) {
            responseHandler.onDownloadFinish(e1.getMessage());
        }
    }
}
