/*
 * Forwards the result of a lookup of work experience by id. A non-empty list goes to the caller as
 * is, so even a single match arrives as a list, and an empty or null result becomes error 900.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class WorkExperienceByIdListener extends FindListener<WorkExperience> {

    final WorkExperienceService owner;
    final FindListener listener;

    WorkExperienceByIdListener(WorkExperienceService owner, FindListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<WorkExperience> list) {
        if (list != null && list.size() > 0) {
            listener.onSuccess(list);
        } else {
            listener.onError(900, "指定用户未发布工作经验");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
