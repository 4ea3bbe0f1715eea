/*
 * Reacts to a stage pick: it marks setting row 0 with the chosen id, writes the id to the
 * project's stage field through ProjectRepository, and mirrors the value onto the in-memory
 * project.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;

class StageChooseListener implements cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener{
        final SettingItemClickListener parent;

    StageChooseListener(SettingItemClickListener p) {
        parent = p;
        }

@Override
public void onPicked(DialogInterface di, String id, String text) {
        parent.parent.highlightItem(parent.parent.settingView, 0, parent.parent.getString(R.string.choose), id);
        // The project's object id selects the record, and StageUpdateListener reports the outcome
        // through onMessage.
        ProjectRepository.getInstance().updateProjectField("stage", parent.parent.project.getObjectId(), id,
        new StageUpdateListener(this));
        // The shown project takes the stored id too, as ProjectInfoFragment shows it again on resume.
        parent.parent.project.setStage(ConfigService.getInstance().getConfigIdsByValue("stage").get(id));
        }
        }
