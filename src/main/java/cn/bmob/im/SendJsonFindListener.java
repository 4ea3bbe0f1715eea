package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据用户名发送JSON消息
 */
final class SendJsonFindListener extends FindListener<BmobChatUser>{

    private final String json;
    private ChatCore manager;
    private final String userName;

    private final PushListener listener;

    SendJsonFindListener(ChatCore manager, String json, PushListener listener, String userName) {
        this.manager = manager;
        this.json = json;
        this.listener = listener;
        this.userName = userName;
    }

    /**
     * Lookup errors are logged and reported to the listener.
     */
    @Override
    public final void onError(int code, String msg) {
        ChatLog.logInfo("sendJsonMessage---> errorCode= " + code + ",errorMsg = " + msg);
        listener.onFailure(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        // Only the first matched user receives the push. No match is logged and reported.
        if (null != list && list.size() > 0) {
            try {
                // json is parsed only once a user is found. Invalid JSON is printed and reported.
                JSONObject jsonObject = new JSONObject(json);
                ChatCore.sendPushMessage(this.manager, list.get(0), jsonObject, listener);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailure(1001, e.getMessage());
            }
        } else {
            ChatLog.logInfo("sendJsonMessage---> onSuccess():未查询到指定" + userName + "的用户");
            listener.onFailure(1000, "暂无此用户");
        }
    }
}
