/*
 * Passes a non-empty Visited query result straight to the caller's FindListener. A null or empty
 * list becomes error 900 with a fixed message, and server errors are forwarded unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Visited;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class VisitedListener extends FindListener<Visited> {

    final UserService owner;
    final FindListener listener;

    VisitedListener(UserService owner, FindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Visited> list) {
        if (list != null && list.size() > 0) {

            listener.onSuccess(list);
        } else {
            listener.onError(900, "暂无关注列表");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
