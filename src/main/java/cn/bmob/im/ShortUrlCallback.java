package cn.bmob.im;

import cn.bmob.im.callback.ShortLinkListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ShortUrlCallback implements cn.net.JsonCallback {
    private final ShortLinkListener responseHandler;

    ShortUrlCallback(ChatCore chatCore, ShortLinkListener responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * result must be a JSONObject, or the cast throws. A missing "d" field goes to
     * onError with the JSON error message.
     */
    @Override
    public final void onResponse(Object result) {
        JSONObject json = (JSONObject) result;
        try {
            // 返回的"d"字段拼成完整的短链接地址
            String d = json.getString("d");
            responseHandler.onShortLink("http://s.bmob.cn/" + d);
        } catch (JSONException e1) {
            responseHandler.onError(e1.getMessage());
        }
    }
}
