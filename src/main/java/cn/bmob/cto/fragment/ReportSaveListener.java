/*
 * Ends the report submission. Both outcomes dismiss the loading dialog that submit opened; success
 * also toasts and closes the report screen, while failure keeps the screen open and shows the
 * message and code.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.v3.listener.SaveListener;

class ReportSaveListener extends SaveListener {

    final ReportFragment fragment;

    ReportSaveListener(ReportFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        DialogUtils.dismissLoading();
        fragment.showToast("举报成功");
        fragment.getActivity().finish();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        DialogUtils.dismissLoading();
        fragment.showToast("提交举报信息失败：" + message + "(" + errorCode + ")");
    }
}
