/*
 * Opens the needed-person editor in add mode for the project shown in ProjectPublishTwoFragment,
 * passing a Project that carries only that project's object id and its current needed-people JSON.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.ui.project.ProjectPublishSetNeedActivity;

class AddPersonClickListener implements View.OnClickListener{
    final ProjectPublishTwoFragment fragment;

    AddPersonClickListener(ProjectPublishTwoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "addPerson");
        bundle.putString("type", "update");
        // A new Project is sent rather than the shown one, so the extras hold the id and the JSON
        // but none of the shown project's other values.
        Project p = new Project();
        p.setObjectId(fragment.project.getObjectId());
        p.setNeededPeople(fragment.neededPeopleJson);
        bundle.putSerializable("project", p);
        fragment.launchActivity( ProjectPublishSetNeedActivity.class, bundle, false);
    }
}
