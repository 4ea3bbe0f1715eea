/*
 * Reports the result of the stage update as a message on ProjectPublishTwoFragment, which it
 * reaches through the choose listener and then the setting-row listener.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class StageUpdateListener extends UpdateListener{
        final StageChooseListener parent;

    StageUpdateListener(StageChooseListener stageChooseListener) {
        parent = stageChooseListener;
        }

@Override
public void onSuccess() {
        parent.parent.parent.onMessage("项目阶段更新成功");
        }

@Override
public void onFailure(int code, String msg) {
        parent.parent.parent.onMessage("项目阶段更新失败：" + msg + "(" + code + ")");
        }
        }
