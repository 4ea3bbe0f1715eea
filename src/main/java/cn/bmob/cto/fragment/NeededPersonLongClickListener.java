/*
 * Asks for confirmation before deleting a needed person on long press, handing the row position to
 * DeleteConfirmListener.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class NeededPersonLongClickListener implements AdapterView.OnItemLongClickListener{
    final ProjectPublishTwoFragment fragment;

    NeededPersonLongClickListener(ProjectPublishTwoFragment f) {
        fragment = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        DialogUtils.showAlert(fragment.getActivity(), "提示", "确定要删除该条人才信息吗？", new DeleteConfirmListener(this,position));
        // Returning true consumes the long press, so the list does not also fire its item click.
        return true;
    }
}
