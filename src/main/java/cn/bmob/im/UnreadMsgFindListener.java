package cn.bmob.im;

import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

//在查询到与目标用户对话的未读消息列表后，
//尝试更新它们的状态为已读
final class UnreadMsgFindListener extends FindListener<BmobMsg> {
    private ChatCore manager;
    private final String belongId;
    private final String toId;
    private final String createdAt;

    UnreadMsgFindListener(ChatCore manager, String belongId, String toId, String createdAt) {
        this.manager = manager;
        this.belongId = belongId;
        this.toId = toId;
        this.createdAt = createdAt;
    }

    @Override
    public final void onError(int code, String msg) {
        ChatLog.logInfo("查询指定belongId(" + belongId + "),toId(" + toId + ")未读消息失败：" + msg + "(" + code + ")");
    }

    @Override
    public final void onSuccess(List<BmobMsg> list) {
        // A null or empty list only logs; no update is attempted.
        if (list != null && list.size() > 0) {
            //逐条更新对应消息的未读状态
            for (int i = 0, size = list.size(); i < size; i++) {
                BmobMsg msg = list.get(i);
                String msgId = msg.getObjectId();
                manager.updateUnreadStatus(msgId);
            }
        } else {
            ChatLog.logInfo("未查询出指定belongId(" + belongId + "),toId(" + toId + "),createdAt<=" + createdAt + "未读消息");
        }
    }
}
