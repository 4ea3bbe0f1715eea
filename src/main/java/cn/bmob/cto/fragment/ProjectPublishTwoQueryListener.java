/*
 * Receives the result of a query for one project. It passes the first match to loadNeededPeople of
 * ProjectPublishTwoFragment, and an error to that fragment's onMessage.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.Project;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class ProjectPublishTwoQueryListener extends FindListener<Project> {
    final ProjectPublishTwoFragment owner;

    ProjectPublishTwoQueryListener(ProjectPublishTwoFragment p) {
        owner = p;
    }

    @Override
    public void onSuccess(List<Project> list) {
        // Only the first project in the result is used.
        owner.loadNeededPeople(list.get(0));
    }

    @Override
    public void onError(int i, String s) {
        // The error text and code are both shown in the message.
        owner.onMessage("查询指定项目失败:" + s + "--" + i);
    }

}
