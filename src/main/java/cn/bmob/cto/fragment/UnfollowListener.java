/*
 * Reports the result of deleting a follow record on ProjectDetailFragment: success shows a toast
 * and switches the button back to follow, while failure shows the error message and code and
 * leaves the button as it was.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.R;
import cn.bmob.v3.listener.DeleteListener;

class UnfollowListener extends DeleteListener {
    final ProjectDetailFragment fragment;

    UnfollowListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.showToast(fragment.getString(R.string.focus_cancel_success));
        fragment.updateFocusButton(false);
    }

    @Override
    public void onFailure(int i, String s) {
        fragment.showToast("取消关注失败：" + s + "(" + i + ")");
    }
}
