package cn.bmob.cto.ui.project;

import android.os.Bundle;

import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.fragment.ProjectPublishTwoFragment2;

/**
 * Summary step of publishing a project. Its presenter reloads the data every time the fragment
 * resumes.
 */
public class ProjectSummaryFragment extends PresenterFragment<ProjectPublishTwoFragment2>{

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
    protected Class<ProjectPublishTwoFragment2> getPresenterClass(){
        return ProjectPublishTwoFragment2.class;
    }

    @Override
    protected void afterResume(){
        super.afterResume();
        this.presenter.refreshData();
    }

}
