/*
 * Drives the two-page publish flow for a new project inside a FragmentStackActivity: the logo
 * page, then the summary page. step selects the title, the button text and what next and back do,
 * and pages holds the fragment for each step. Publishing reads the repository's temp project,
 * checks its required fields and saves it. Backing out of the first page asks for confirmation
 * before closing.
 */
package cn.bmob.cto.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.project.ProjectLogoFragment;
import cn.bmob.cto.ui.project.ProjectSummaryFragment;

/**
 * 发布项目时的步骤
 */
public class ProjectPublishSteps {

    FragmentStackActivity host;
    public int step = 0;

    /**
     * Index 0 is the logo page; index 1 is null until the user moves forward, and again after
     * going back.
     */
    public Fragment[] pages;

    public ProjectPublishSteps(FragmentStackActivity activity) {
        host = activity;
        initFirstPage();
    }

    private void initFirstPage() {
        pages = new Fragment[2];
        step = 0;
        pages[0] = ProjectLogoFragment.newInstance();
        host.addFragments(new Fragment[]{pages[0]});
        host.showFragment(pages[0], host.getString(R.string.project_publish_one));
    }

    public String getTitle() {
        String title = null;
        switch (step) {
            case 0:
                title = host.getString(R.string.project_publish_one);
                break;
            case 1:
                title = host.getString(R.string.project_publish_two);
                break;
        }
        return title;
    }

    public Object getButtonText() {
        String text = null;
        switch (step) {
            case 0:
                text = host.getString(R.string.next_page);
                break;
            case 1:
                text = host.getString(R.string.publish);
                break;
        }
        return text;
    }

    public void nextStep() {
        if (step > 1) {
            step = 0;
        }
        // When onNextClick calls this at step 0, the step becomes 1 and a new summary page is
        // built, stored in pages[1] and shown.
        step++;
        PresenterFragment fragment = null;
        switch (step) {
            case 0:
                fragment = ProjectLogoFragment.newInstance();
                break;
            case 1:
                fragment = ProjectSummaryFragment.newInstance();
                break;
        }
        if (fragment != null) {
            pages[step] = fragment;
            host.addFragments(new Fragment[]{fragment});
            host.showFragment(fragment, null);
        }
    }

    /**
     * On the first page the button moves forward; on the second it publishes, and the button is
     * passed along so it can be disabled.
     */
    public void onNextClick(TextView btn) {
        switch (step) {
            case 0:
                nextStep();
                break;
            case 1:
                publish(btn);
                break;
        }
    }

    /**
     * Builds a Project from the temp project and checks its fields in a fixed order, showing a
     * toast for the first null one and stopping there. For example, a project with a name but no
     * summary gets the summary prompt and false. Only null counts as missing, so an empty string
     * passes.
     */
    private boolean validateForm() {
        Project p = ProjectRepository.getInstance().getTempProject(false).toProject(host);

        if (p.getName() == null) {
            toast("请输入项目名称");
            return false;
        }
        if (p.getDescr() == null) {
            toast("请输入项目简述");
            return false;
        }
        if (p.getRegion() == null) {
            toast("请选择地区");
            return false;
        }
        if (p.getScopes() == null) {
            toast("请选择领域");
            return false;
        }
        if (p.getStage() == null) {
            toast("请选择项目阶段");
            return false;
        }
        if (p.getFinanceStage() == null) {
            toast("请选择项目融资");
            return false;
        }
        if (p.getTeamSize() == null) {
            toast("请选择团队规模");
            return false;
        }
        if (p.getDemand() == null) {
            toast("请选择项目需求");
            return false;
        }

        return true;
    }

    public void publish(final TextView btn) {

        if (validateForm()) {
            // The button is made unclickable before the save starts, so repeated taps cannot send
            // a second save while this one is pending.
            btn.setClickable(false);
            DialogUtils.showLoading(host, "发布中...");
            // The temp project is converted again here rather than reusing the object that
            // validateForm checked.
            ProjectRepository.getInstance().getTempProject(false).toProject(host).save(
                    host, new ProjectPublishSaveListener(this, btn));
        }
    }

    public void onBackClick() {
        if (step == 0) {
            // Leaving from the first page goes through a confirmation dialog, handled by
            // CloseActivityListener, instead of finishing directly.
            confirmDiscard();
        } else if (step == 1) {
            host.removeFragments(new Fragment[]{pages[1]});
            pages[1] = null;
            step--;
            host.showFragment(pages[step], null);
        }
    }

    public void confirmDiscard() {
        DialogUtils.showAlert(host, "提示", "您确定要放弃编辑直接返回？", new CloseActivityListener(this));
    }

    public void showMessage(String message) {

    }

    public void toast(String message) {
        host.showToast(message);
    }

}
