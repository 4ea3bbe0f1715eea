/*
 * Converts a Visited find into an UpdateListener outcome, so the caller learns only whether any
 * matching record exists. A non-empty list gives onSuccess with no data, an empty or null one
 * gives failure 900, and query errors become onFailure with the same code and message.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Visited;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

class VisitedStatusListener extends FindListener<Visited> {

    final UserService owner;
    final UpdateListener listener;

    VisitedStatusListener(UserService owner, UpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Visited> list) {
        if (list != null && list.size() > 0) {
            listener.onSuccess();
        } else {
            listener.onFailure(900, "暂无新的访问者");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onFailure(code, msg);
    }
}
