package cn.bmob.im.callback;

/**
 * Notification kinds; reordering the constants changes their ordinal values.
 */
public enum NotifyType {

    ADD_CONTACT,//添加好友请求
    ADD_AGREE,//同意好友请求
    READED,//对方的消息我已阅读
    OFFLINE//离线消息
}
