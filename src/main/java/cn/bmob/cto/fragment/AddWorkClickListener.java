package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.ui.my.MyPersonalInfoAddWorkActivity;

class AddWorkClickListener implements View.OnClickListener {

    final PersonalTwoFragment owner;

    AddWorkClickListener(PersonalTwoFragment c) {
        owner = c;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This separates adding from the "updateWork" path in WorkExperienceItemClickListener.
        // PersonalNameFragment checks the same string.
        bundle.putString("type", "addWork");
        owner.launchActivity(MyPersonalInfoAddWorkActivity.class, bundle, false);
    }

}
