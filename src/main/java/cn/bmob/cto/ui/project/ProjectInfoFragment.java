/*
 * Hosts a ProjectPublishTwoFragment presenter that shows one existing project. newInstance stores
 * the project in the arguments, onCreate reads it back into the project field, and each
 * afterResume passes it to presenter.showProject.
 */
package cn.bmob.cto.ui.project;

import android.os.Bundle;

import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.fragment.ProjectPublishTwoFragment;

public class ProjectInfoFragment extends PresenterFragment<ProjectPublishTwoFragment> {

    Project project;

    /**
     * The project goes into the arguments under the "project" key, and onCreate reads that same
     * key. Retaining the instance keeps the fragment, and with it the project field, across
     * configuration changes.
     */
    public static final ProjectInfoFragment newInstance(Project project) {
        ProjectInfoFragment f = new ProjectInfoFragment();
        Bundle b = new Bundle(1);
        b.putSerializable("project", project);
        f.setArguments(b);
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置参数
        project = (Project) getArguments().getSerializable("project");
    }

    @Override
    protected Class<ProjectPublishTwoFragment> getPresenterClass(){
        return ProjectPublishTwoFragment.class;
    }

    @Override
    protected void afterResume(){
        super.afterResume();
        presenter.showProject(project);
    }

}
