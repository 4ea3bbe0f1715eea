/*
 * Receives the user's work experiences from the query started by queryWorkExperiences. It sorts
 * them with ExperienceComparator(true) and swaps them into the fragment's shared list in place, so
 * the adapter shows them. An error only produces a message, and the current list stays as it is.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.bean.ExperienceComparator;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.v3.listener.FindListener;

import java.util.Collections;
import java.util.List;

/**
 * 查询工作经验
 * 
 */
class WorkExperienceQueryListener extends FindListener<WorkExperience> {

    final PersonalTwoFragment owner;

    WorkExperienceQueryListener(PersonalTwoFragment c) {
        owner = c;
    }

    @Override
    public void onSuccess(List<WorkExperience> at) {
        // Sorts the received list itself before copying it.
        Collections.sort(at, new ExperienceComparator(true));
        // Clear plus addAll keeps the same list object the adapter holds, instead of assigning a
        // new one.
        owner.workExperiences.clear();
        owner.workExperiences.addAll(at);
        owner.workAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        owner.onMessage("查询工作经验onError :" + msg + "(" + code + ")");
    }
    
}
