/*
 * Handles a pick in the demand wheel dialog reached from the settings row listener. It marks row 3
 * with the picked id, sends the id to the cloud as the project's "demand" field through
 * ProjectRepository, and updates the in-memory project. The cloud result comes back to
 * ProjectDemandUpdateListener, which reports it through the same chain of parents.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;

class ProjectDemandChooseListener implements BaseWheelDialog.OnPickListener{
    final SettingItemClickListener parent;

    ProjectDemandChooseListener(SettingItemClickListener p) {
        parent = p;
    }

    @Override
    public void onPicked(DialogInterface di, String id, String text) {
        // Row 3 is highlighted before the "demand" field is saved, so the pick stays shown even if
        // the update fails.
        parent.parent.highlightItem(parent.parent.settingView, 3, parent.parent.getString(R.string.choose), id);
        ProjectRepository.getInstance().updateProjectField("demand", parent.parent.project.getObjectId(), id,
                new ProjectDemandUpdateListener(this));
        // The shown project takes the stored id too, as ProjectInfoFragment shows it again on resume.
        parent.parent.project.setDemand(ConfigService.getInstance().getConfigIdsByValue("demand").get(id));
    }
}
