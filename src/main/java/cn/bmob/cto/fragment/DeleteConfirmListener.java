/*
 * Handles the answer to the delete prompt for one needed person: on confirmation it asks
 * ProjectRepository to remove the entry at the stored position from the project's needed-people
 * JSON, and DeleteUpdateListener reports the outcome.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.service.ProjectRepository;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NeededPersonLongClickListener parent;
    final int position;

    DeleteConfirmListener(NeededPersonLongClickListener neededPersonLongClickListener, int position) {
        this.parent = neededPersonLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which value of 1 starts the removal; the dialog is closed afterwards whatever the
        // answer.
        if (which == 1) {
            NeededPerson need = parent.fragment.neededPersons.get(position);
            ProjectRepository.getInstance().removeNeededPerson(parent.fragment.project.getObjectId(), parent.fragment.neededPeopleJson,
                    position, new DeleteUpdateListener(this));
        }
        dialog.dismiss();
    }
}
