/*
 * Answers the delete confirmation raised by a long press in the work list. When the user confirms,
 * it looks up the work experience at the stored position and asks WorkExperienceService to delete
 * it by object id. The dialog closes in every case.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.service.WorkExperienceService;

class DeleteWorkConfirmListener implements DialogInterface.OnClickListener {
    
    final WorkItemLongClickListener owner;
    /**
     * Index into PersonalTwoFragment.workExperiences taken at long-press time; DeleteWorkListener
     * later removes the row at this same index.
     */
    final int position;

    DeleteWorkConfirmListener(WorkItemLongClickListener c, int p) {
        owner = c;
        position = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 1 starts a delete; any other button value just falls through to dismiss.
        if (which == 1) {
            WorkExperience item = owner.owner.workExperiences.get(position);
            WorkExperienceService.getInstance().deleteWorkExperience(item.getObjectId(), new DeleteWorkListener(this));
        }
        dialog.dismiss();
    }

}
