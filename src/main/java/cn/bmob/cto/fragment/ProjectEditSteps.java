/*
 * Drives a two-page edit flow for an existing project inside a FragmentStackActivity. The project
 * comes from the launching bundle and is handed first to the detail page and then to the info
 * page. step records which page is showing and selects the title, the button text and what next
 * and back do. On the last page, next posts the project id on the EventBus and closes the host.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.ui.project.ProjectDetailEditFragment;
import cn.bmob.cto.ui.project.ProjectInfoFragment;

/**
 * 项目编辑步骤
 */
public class ProjectEditSteps {

    FragmentStackActivity host;
    public int step = 0;
    public Project project = null;
    /**
     * Holds the fragment for each step; index 1 stays null while only the first page exists.
     */
    public Fragment[] pages;

    public ProjectEditSteps(FragmentStackActivity activity) {
        host = activity;
        Bundle bundle = activity.getBundleExtra();
        // Without a project extra this is null, and both pages are then given a null project.
        project = (Project) bundle.getSerializable("project");
        setupFirstPage();
    }

    private void setupFirstPage() {
        pages = new Fragment[2];
        step = 0;
        pages[0] = ProjectDetailEditFragment.newInstance(project);
        host.addFragments(new Fragment[]{pages[0]});
        host.showFragment(pages[0], host.getString(R.string.project_edit_one));
    }

    public String getTitle() {
        String title = null;
        switch (step) {
            case 0:
                title = host.getString(R.string.project_edit_one);
                break;
            case 1:
                title = host.getString(R.string.project_edit_two);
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
                text = host.getString(R.string.publish_again);
                break;
        }
        return text;
    }

    public void nextStep() {
        // When onNextClick calls this at step 0, the step becomes 1 and a new info page is built,
        // stored in pages[1] and shown.
        if (step > 1) {
            step = 0;
        }
        step++;
        PresenterFragment fragment = null;
        switch (step) {
            case 0:
                fragment = ProjectDetailEditFragment.newInstance(project);
                break;
            case 1:
                fragment = ProjectInfoFragment.newInstance(project);
                break;
        }
        if (fragment != null) {
            pages[step] = fragment;
            host.addFragments(new Fragment[]{fragment});
            host.showFragment(fragment, null);
        }
    }

    public void onNextClick() {
        switch (step) {
            case 0:
                nextStep();
                break;
            case 1:
                saveProject();
                break;
        }
    }

    /**
     * Nothing is written here: the TitleHolder carrying the object id goes to EventBus
     * subscribers, and then the host finishes.
     */
    public void saveProject() {
        TitleHolder holder = new TitleHolder();
        holder.text = project.getObjectId();
        de.greenrobot.event.EventBus.getDefault().post(holder);
        host.finish();
    }

    public void onBackClick() {
        if (step == 0) {
            host.finish();
        } else if (step == 1) {
            // The second page is removed and its slot cleared, so the next forward move builds a
            // fresh info page.
            host.removeFragments(new Fragment[]{pages[1]});
            pages[1] = null;
            step--;
            host.showFragment(pages[step], null);
        }
    }
}
