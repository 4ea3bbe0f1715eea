/*
 * Add-work form hosted in SingleContainerActivity, with AddWorkFragment as presenter and a save
 * action in the title bar. Pickers return request/result pairs 10/110 and 11/111 with a "name"
 * extra, highlighted into setting row 0 or 1. Unlike the project form, every resume calls
 * showWorkDetails and passes hasPendingResult, which tells the presenter whether a picker result
 * has just arrived.
 */
package cn.bmob.cto.ui.my;

import android.content.Intent;
import android.util.Log;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.AddWorkFragment;

public class MyPersonalInfoAddWorkActivity extends SingleContainerActivity<AddWorkFragment> {

    /**
     * Set by any result carrying data and reset only in initContent.
     */
    boolean hasPendingResult = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.my_personal_add_works_title);
    }

    @Override
    public CallbackListener getTitleListener() {
        return new AddWorkActionListener(this);
    }

    @Override
    public Object getRightText() {
        return getString(R.string.save);
    }


    @Override
    protected Class<AddWorkFragment> getPresenterClass() {
        return AddWorkFragment.class;
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        // onActivityResult runs before this resume, so a just-returned pick is already reflected
        // in the flag.
        presenter.showWorkDetails(hasPendingResult);
    }

    @Override
    protected void initContent() {
        super.initContent();
        hasPendingResult = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("smile", "onActivityResult :" + requestCode + "-" + resultCode);
        if (data != null) {
            hasPendingResult = true;
            String name = data.getStringExtra("name");
            Log.i("smile", "onActivityResult :name = " + name);
            // Both codes must match: request 10 with result 111 sets the flag but highlights
            // nothing.
            if (requestCode == 10 && resultCode == 110) {
                presenter.highlightItem(presenter.settingView, 0, getString(R.string.input), name);
            } else if (requestCode == 11 && resultCode == 111) {
                presenter.highlightItem(presenter.settingView, 1, getString(R.string.input), name);
            }
        }
    }
}
