/*
 * Reports the result of the team-size update as a message on ProjectPublishTwoFragment, which it
 * reaches through the choose listener and then the setting-row listener.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class TeamSizeUpdateListener extends UpdateListener {
    final TeamSizeChooseListener parent;

    TeamSizeUpdateListener(TeamSizeChooseListener teamSizeChooseListener) {
        parent = teamSizeChooseListener;
    }

    @Override
    public void onSuccess() {
        parent.parent.parent.onMessage("团队规模更新成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.parent.parent.onMessage("团队规模更新失败：" + msg + "(" + code + ")");
    }
}
