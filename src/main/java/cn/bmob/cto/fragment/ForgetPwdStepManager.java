/*
 * Tracks a two-step password-recovery flow inside a FragmentStackActivity: step 0 shows
 * ResetPwdStepFragment and step 1 shows ResetPwdFragment, held in a two-slot array indexed by
 * step. The constructor shows step 0 at once, pushStep adds and shows the next step's fragment,
 * and goBack either closes the host from step 0 or removes the step-1 fragment and shows step 0
 * again.
 */
package cn.bmob.cto.fragment;

import android.support.v4.app.Fragment;

import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.ui.login.ResetPwdFragment;
import cn.bmob.cto.ui.login.ResetPwdStepFragment;

public class ForgetPwdStepManager {
    public int step = 0;
    public String title = "";
    public Fragment[] fragments;
    FragmentStackActivity host;

    public ForgetPwdStepManager(FragmentStackActivity host) {
        this.host = host;

        // The host must already accept fragments, since the first step is added and shown here.
        initFirstStep();
    }

    private void initFirstStep() {
        fragments = new Fragment[2];

        step = 0;
        fragments[0] = new ResetPwdStepFragment(this);
        host.addFragments(fragments[0]);
        host.showFragment(fragments[0], "找回密码");
    }

    /**
     * The title comes from the step alone, not from the title field; any step other than 0 or 1
     * yields null.
     */
    public String getTitle() {
        String result = null;
        switch (step) {
            case 0:
                result = "找回密码";
                break;
            case 1:
                result = "设置密码";
                break;
        }
        return result;
    }

    public void pushStep(String title) {
        this.title = title;

        // A step above 1 wraps back to 0. Step is raised before the fragment is chosen, so the new
        // fragment is the next step's and lands in the slot after the current one.
        if (step > 1) {
            step = 0;
        }
        step++;

        PresenterFragment newFragment = null;
        // From step 0 this picks ResetPwdFragment for fragments[1]; a step with no case leaves
        // newFragment null, so nothing is added or shown.
        switch (step) {
            case 0:
                newFragment = new ResetPwdStepFragment(this);
                break;
            case 1:
                newFragment = new ResetPwdFragment(this);
                break;
        }

        if (newFragment == null) return;
        fragments[step] = newFragment;
        host.addFragments(newFragment);
        host.showFragment(newFragment, null);
    }

    public void goBack() {
        // Any other step value leaves the screen unchanged.
        if (step == 0) {
            host.finish();
        } else if (step == 1) {
            host.removeFragments(fragments[1]);
            fragments[1] = null;
            step = 0;
            host.showFragment(fragments[0], null);
        }
    }

}
