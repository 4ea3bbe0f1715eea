/*
 * Hosts the ProjectPublishTwoDraftFragment presenter for a draft's summary and asks it to refresh
 * its data on each afterResume. Unlike ProjectInfoFragment it takes no arguments and holds no
 * project of its own.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;

import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.fragment.ProjectPublishTwoDraftFragment;

public class ProjectSummaryFragment extends PresenterFragment<ProjectPublishTwoDraftFragment>{

    public static final ProjectSummaryFragment newInstance() {
        ProjectSummaryFragment f = new ProjectSummaryFragment();
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<ProjectPublishTwoDraftFragment> getPresenterClass(){
        return ProjectPublishTwoDraftFragment.class;
    }

    @Override
    protected void afterResume(){
        super.afterResume();
        this.presenter.refreshData();
    }

}
