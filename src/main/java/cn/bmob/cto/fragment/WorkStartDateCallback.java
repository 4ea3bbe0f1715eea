/*
 * Handles a start month picked for the work form. After parsing, any non-negative
 * DateUtils.compareTimes result against the fragment's stored end numbers rejects the pick with a
 * toast. An accepted pick updates startYear and startMonth and shows "yyyy.MM" in row 2. It also
 * writes the pick into workExperience and, when adding, into the draft, so showWorkDetails
 * restores it.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.util.DateUtils;

class WorkStartDateCallback implements BaseWheelDialog.OnPickListener {

    final WorkItemClickListener owner;

    WorkStartDateCallback(WorkItemClickListener workItemClickListener) {
        owner = workItemClickListener;
    }

    @Override
    public void onPicked(DialogInterface dialog, String year, String month) {
        owner.fragment.onMessage("选择的是：" + year + "," + month);
        // 开始时间/结束时间需要分别校验-开始时间若大于结束时间，则弹出Toast提示，而不能简单覆盖。
        int startYear = Integer.valueOf(year);
        // Parsed without a catch, so a non-numeric year or month throws here before any check
        // runs.
        int startMonth = Integer.valueOf(month);
        owner.fragment.onMessage("比较时间：" + startYear + "," + owner.fragment.endYear + "," + startMonth + "," + owner.fragment.endMonth);
        if (DateUtils.compareTimes(startYear, startMonth, owner.fragment.endYear, owner.fragment.endMonth)>=0) {
            owner.fragment.showToast("入职时间不能晚于离职时间");
        } else {
            owner.fragment.startYear = startYear;
            owner.fragment.startMonth = startMonth;
            owner.fragment.onMessage("当前时间：" + owner.fragment.startYear + "," + owner.fragment.endYear + "," + owner.fragment.startMonth
                    + "," + owner.fragment.endMonth);
            String time = year;
            // Month "5" becomes "2016.05" and "12" stays "2016.12", the shape showWorkDetails
            // splits at characters 0 to 3 and from index 5.
            if (month.length() < 2) {
                time += ".0" + month;
            } else {
                time += "." + month;
            }
            owner.fragment.highlightItem(owner.fragment.settingView, 2, owner.fragment.getString(R.string.choose), time);
            // Kept where showWorkDetails reads it back on resume: the draft when adding (label
            // "入职时间"), the edited record when updating. The record, which AddProjectClickListener
            // hands on, takes it in both.
            owner.fragment.workExperience.setStartTime(time);
            if (!owner.fragment.type.equals("updateWork")) {
                WorkExperienceService.getInstance().updateTempWorkExperienceField("入职时间", time);
            }
        }
    }
}
