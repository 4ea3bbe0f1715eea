/*
 * Reacts to a team-size pick: it marks setting row 2 with the chosen id, writes the id to the
 * project's teamsize field through ProjectRepository, and mirrors the value onto the in-memory
 * project.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;

class TeamSizeChooseListener implements cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener {
    final SettingItemClickListener parent;

    TeamSizeChooseListener(SettingItemClickListener p) {
        parent = p;
    }

    @Override
    public void onPicked(DialogInterface di, String id, String text) {
        // Row 2 is the team-size row, the third one added in initSettingItems.
        parent.parent.highlightItem(parent.parent.settingView, 2, parent.parent.getString(R.string.choose), id);
        ProjectRepository.getInstance()
                .updateProjectField("teamsize", parent.parent.project.getObjectId(), id, new TeamSizeUpdateListener(this));
        // The shown project takes the stored id too, as ProjectInfoFragment shows it again on resume.
        parent.parent.project.setTeamSize(ConfigService.getInstance().getConfigIdsByValue("teamSize").get(id));
    }
}
