/*
 * Handles taps on PersonalTwoFragment's work experience list by opening
 * MyPersonalInfoAddWorkActivity on the tapped entry. Unlike the pull-to-refresh lists, the
 * position is used without subtracting one.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.ui.my.MyPersonalInfoAddWorkActivity;

class WorkExperienceItemClickListener implements AdapterView.OnItemClickListener {
    
    final PersonalTwoFragment owner;
    
    WorkExperienceItemClickListener(PersonalTwoFragment c) {
        owner = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The position indexes workExperiences directly, so adapter rows must stay in list order.
        // The entry is passed serialized, with type "updateWork".
        WorkExperience item = owner.workExperiences.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("type", "updateWork");
        bundle.putSerializable("workExperience", item);
        owner.launchActivity(MyPersonalInfoAddWorkActivity.class, bundle,false);
    }

}
