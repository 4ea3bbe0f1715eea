/*
 * Add-project form hosted in SingleContainerActivity, with AddProjectFragment as presenter and a
 * save action in the title bar. Picker screens return with request/result pairs 1/100 and 2/101
 * and a "name" extra, which is highlighted into setting row 0 or 1. hasPendingResult keeps
 * afterResume from refilling the fields over such a result, because onActivityResult runs before
 * the resume that follows it. Back on an addProject source asks before discarding.
 */
package cn.bmob.cto.ui.my;

import android.content.Intent;
import android.view.KeyEvent;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.fragment.AddProjectFragment;

public class MyPersonalInfoAddProjectActivity extends SingleContainerActivity<AddProjectFragment> {

    /**
     * Set by any result that carries data and cleared only in initContent, so once it is true
     * every later resume also skips fillProjectFields.
     */
    boolean hasPendingResult = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.my_personal_add_project_title);
    }

    @Override
    public CallbackListener getTitleListener() {
        return new AddProjectActionListener(this);
    }

    @Override
    public Object getRightText() {
        return getString(R.string.save);
    }

    @Override
    protected void initContent() {
        super.initContent();
        hasPendingResult = false;
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        if (!hasPendingResult) {
            presenter.fillProjectFields();
        }
    }

    @Override
    protected Class<AddProjectFragment> getPresenterClass() {
        return AddProjectFragment.class;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult :" + requestCode + "-" + resultCode);
        // A result with null data is ignored and leaves the flag unchanged.
        if (data != null) {
            hasPendingResult = true;
            String name = data.getStringExtra("name");
            log("onActivityResult :name = " + name);
            // Both codes must match: request 1 with result 101 sets the flag but highlights
            // nothing.
            if (requestCode == 1 && resultCode == 100) {
                presenter.highlightItem(presenter.settingView, 0, getString(R.string.input), name);
            } else if (requestCode == 2 && resultCode == 101) {
                presenter.highlightItem(presenter.settingView, 1, getString(R.string.input), name);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // On an addProject source, back shows the discard prompt and is consumed. Exceptions,
            // such as a null source, are printed and ignored.
            if (keyCode == KeyEvent.KEYCODE_BACK && presenter.source.equals("addProject")) {
                confirmDiscard();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void confirmDiscard() {
        // AddProjectDialogListener decides what the dialog's buttons do.
        DialogUtils.showAlert(this, "提示", "您确定要放弃保存直接返回？",
                new AddProjectDialogListener(this));
    }
}
