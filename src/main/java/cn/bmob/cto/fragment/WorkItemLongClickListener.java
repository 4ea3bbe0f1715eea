/*
 * On a long press in the work list, shows a confirmation dialog and hands the pressed position to
 * DeleteWorkConfirmListener, which carries out the delete.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class WorkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final PersonalTwoFragment owner;
    
    WorkItemLongClickListener(PersonalTwoFragment c) {
        owner = c;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        DialogUtils.showConfirmDialog(owner.getActivity(), "确定要删除该工作经验吗？", new DeleteWorkConfirmListener(this, position));
        // Returning true consumes the long press, so the item-click listener does not also fire
        // for it.
        return true;
    }

}
