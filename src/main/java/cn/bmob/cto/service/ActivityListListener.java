/*
 * Adapts an Activity query to the caller's FindListener. A non-empty result is passed through
 * unchanged, a null or empty list is reported as error 900 with a fixed message, and server errors
 * are forwarded as they come.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Activity;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class ActivityListListener extends FindListener<Activity> {

    final ActivityService owner;
    final FindListener listener;

    ActivityListListener(ActivityService owner, FindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Activity> list) {
        if (list != null && list.size() > 0) {
            listener.onSuccess(list);
        } else {
            listener.onError(900, "暂无项目列表");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
