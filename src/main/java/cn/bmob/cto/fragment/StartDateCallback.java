/*
 * Checks a start month picked in the project form's date dialog against the form's stored end
 * numbers, reached through owner.owner. Any non-negative DateUtils.compareTimes result rejects the
 * pick with a toast. Otherwise the numbers are stored and row 2 shows "yyyy.MM", with a one-digit
 * month zero-padded.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.util.DateUtils;

class StartDateCallback implements BaseWheelDialog.OnPickListener {

    final AddProjectItemClickListener owner;

    StartDateCallback(AddProjectItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onPicked(DialogInterface dialog, String year, String month) {
        // 开始时间/结束时间需要分别校验-开始时间若大于结束时间，则弹出Toast提示，而不能简单覆盖。
        int startYear = Integer.valueOf(year);
        // Both parts are parsed without a catch, so the picker must supply numeric strings here.
        int startMonth = Integer.valueOf(month);
        if (DateUtils.compareTimes(startYear, startMonth, owner.owner.endYear, owner.owner.endMonth)>=0) {
            owner.owner.showToast("开始时间不能晚于结束时间");
        } else {
            owner.owner.startYear = startYear;
            owner.owner.startMonth = startMonth;

            String time = year;
            if (month.length() < 2) {
                time += ".0" + month;
            } else {
                time += "." + month;
            }
            owner.owner.highlightItem(owner.owner.settingView, 2, owner.owner.getString(R.string.choose), time);
        }

    }
}
