/*
 * Opens ProjectPublishSetInfoActivity for the owner fragment's current project, which goes into
 * the bundle as a Serializable. The result comes back to the owner fragment's own result handling.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;
import android.view.View;

class ProjectAdvantClickListener implements View.OnClickListener {
    final ProjectDetailEditFragment owner;

    ProjectAdvantClickListener(ProjectDetailEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v){ //命令更新项目头信息
        Bundle bundle = new Bundle();
        // Same as ProjectIntroClickListener, but "from" 2 and request code 23 keep the two results
        // apart.
        bundle.putInt("from",2);
        bundle.putString("type","edit");
        bundle.putSerializable("project", owner.project);
        owner.openActivityForResult(ProjectPublishSetInfoActivity.class,bundle,23);
    }
}
