/*
 * Reacts to a financing pick on the second publish page: it marks setting row 1 with the chosen
 * id, writes the id to the project's finance field through ProjectRepository, and mirrors the
 * value onto the in-memory project.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;

class FinanceChooseListener implements cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener {
    final SettingItemClickListener parent;

    FinanceChooseListener(SettingItemClickListener p) {
        parent = p;
    }

    @Override
    public void onPicked(DialogInterface di, String id, String text) {
        // Row 1 is the financing row, the second one added in initSettingItems; the choose text is
        // passed as the placeholder.
        parent.parent.highlightItem(parent.parent.settingView, 1, parent.parent.getString(R.string.choose), id);
        ProjectRepository.getInstance().updateProjectField("finance", parent.parent.project.getObjectId(), id,
                new FinanceUpdateListener(this));
        // The shown project takes the stored id too, as ProjectInfoFragment shows it again on resume.
        parent.parent.project.setFinanceStage(ConfigService.getInstance().getConfigIdsByValue("financeStage").get(id));
    }
}
