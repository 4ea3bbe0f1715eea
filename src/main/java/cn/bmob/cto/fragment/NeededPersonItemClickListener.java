/*
 * Opens the needed-person editor in update mode when a list row is tapped, handing over the
 * project id, the current needed-people JSON, the tapped position and the NeededPerson at that
 * position.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.ui.project.ProjectPublishSetNeedActivity;

class NeededPersonItemClickListener implements AdapterView.OnItemClickListener{
    final ProjectPublishTwoFragment fragment;

    NeededPersonItemClickListener(ProjectPublishTwoFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "updatePerson");
        bundle.putString("type", "update");
        Project p = new Project();
        p.setObjectId(fragment.project.getObjectId());
        p.setNeededPeople(fragment.neededPeopleJson);
        bundle.putSerializable("project", p);
        // Reads neededPersons by the tapped row's position, which assumes the rows of the adapter
        // built over this list are in the same order as the list.
        NeededPerson n = fragment.neededPersons.get(position);
        // NeededPersonEditFragment reads it back with getInt.
        bundle.putInt("position", position);
        bundle.putSerializable("person", n);
        fragment.launchActivity( ProjectPublishSetNeedActivity.class, bundle, false);
    }

}
