/*
 * Handles an end month picked in the project form's date dialog. It turns the pick into year and
 * month numbers and rejects it with a toast if it falls before a start already chosen. Otherwise
 * it stores the numbers on the form reached through owner.owner and shows the pick as "yyyy.MM" in
 * row 3.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.util.DateUtils;

import java.util.Calendar;

class EndDateCallback implements BaseWheelDialog.OnPickListener {

    final AddProjectItemClickListener owner;

    EndDateCallback(AddProjectItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onPicked(DialogInterface dialog, String year, String month) {
        int endMonth = 0;
        int endYear;
        // "至今" is compared as the current year and month, Calendar.MONTH being zero-based.
        if (year.equals("至今")) {
        	Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(System.currentTimeMillis());
        	endYear = cal.get(Calendar.YEAR);
        	endMonth = cal.get(Calendar.MONTH)+1;
        } else {
            endYear = 0;
            // endYear is reset first, so a failed parse leaves year 0 and month 0 rather than a
            // stale value.
            try {
                endYear = Integer.valueOf(year);
                endMonth = Integer.valueOf(month);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 开始时间/结束时间需要分别校验-若结束时间小于开始时间，则弹出Toast提示，而不能简单覆盖
        if (owner.owner.startYear != 0 && owner.owner.startMonth != 0) {
            owner.owner.onMessage("比较时间：" + owner.owner.startYear + "," + endYear + "," + owner.owner.startMonth + "," + endMonth);
            if (DateUtils.compareTimes(endYear, endMonth, owner.owner.startYear, owner.owner.startMonth)<0) {
                owner.owner.showToast("结束时间不能早于开始时间");
                return;
            }
        }
        // A pick rejected above returns before this point, leaving the previous end numbers and
        // row text in place.
        owner.owner.endYear = endYear;
        owner.owner.endMonth = endMonth;
        String time;
        try {
            // A one-digit month is zero-padded: year "2016" with month "3" gives "2016.03", while
            // "11" gives "2016.11".
            if (month.length() < 2) {
                time = year + ".0" + month;
            } else {
                time = year + "." + month;
            }
        } catch (Exception e) {
            e.printStackTrace();
            time = year;
        }
        owner.owner.highlightItem(owner.owner.settingView, 3, owner.owner.getString(R.string.choose), time);
    }
}
