/*
 * The project is read from the owner at click time, so each tap sends whatever owner.project holds
 * then. The bundle uses the same "from", "type" and "project" keys as ProjectAdvantClickListener.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the set-info screen in edit mode with "from" 1; its result comes back under request code
 * 22.
 */
class ProjectIntroClickListener implements View.OnClickListener {
    final ProjectDetailEditFragment owner;

    ProjectIntroClickListener(ProjectDetailEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v){ //命令更新项目头信息
        Bundle bundle = new Bundle();
        bundle.putInt("from",1);
        bundle.putString("type","edit");
        bundle.putSerializable("project",owner.project);
        owner.openActivityForResult(ProjectPublishSetInfoActivity.class,bundle,22);
    }
}
