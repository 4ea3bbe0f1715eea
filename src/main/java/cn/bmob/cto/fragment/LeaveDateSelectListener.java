/*
 * Handles the leaving-date wheel on the work form: it turns the picked year and month into
 * numbers, rejects a date earlier than the stored start date, and otherwise records the end date
 * on the fragment, shows it in the settings row and writes it into the work record. The special
 * year value "至今" maps to the current year and month.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.util.DateUtils;

import java.util.Calendar;

class LeaveDateSelectListener implements BaseWheelDialog.OnPickListener{

	final WorkItemClickListener owner;
	LeaveDateSelectListener(WorkItemClickListener v) {
		owner = v;
	}

	@Override
	public void onPicked(DialogInterface dialog, String year, String month) {

		owner.fragment.onMessage("选择的是：" + year + "," + month);

		int selectYear = 0;
		int selectMonth = 0;
		if (year.equals("至今")) {
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(System.currentTimeMillis());
			selectYear = now.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, e.g. a raw value of 2
			// becomes 3.
			selectMonth = now.get(Calendar.MONTH) + 1;
		} else {
			try {
				selectYear = Integer.valueOf(year);
				selectMonth = Integer.valueOf(month);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		owner.fragment.onMessage("比较时间：" + owner.fragment.startYear + "," + selectYear + "," + owner.fragment.startMonth + "," + selectMonth);

		// The date is accepted when no start date is set yet (either part 0) or when compareTimes
		// of end against start is at least 0; e.g. a start of 0 lets any end through.
		if (!(owner.fragment.startYear == 0 || owner.fragment.startMonth == 0 || DateUtils.compareTimes(selectYear, selectMonth, owner.fragment.startYear, owner.fragment.startMonth) >= 0)) {
			owner.fragment.showToast("离职时间不能早于入职时间");
		} else {
			owner.fragment.endYear = selectYear;
			owner.fragment.endMonth = selectMonth;
			owner.fragment.onMessage("当前时间：" + owner.fragment.startYear + "," + owner.fragment.endYear + "," + owner.fragment.startMonth + "," + owner.fragment.endMonth);
			String endTime = year;
			try {
				// Pads single-digit months, e.g. year "2016" with month "3" gives "2016.03", while
				// "11" gives "2016.11".
				if (month.length() < 2) {
					endTime = year + ".0" + month;
				} else {
					endTime = year + "." + month;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows endTime in row 3 of settingView, using the same highlight call as the other
			// rows.
			owner.fragment.highlightItem(owner.fragment.settingView, 3, owner.fragment.getString(R.string.choose), endTime);

			// 更新到临时工作经验表里面; when updating, into the edited record, which showWorkDetails
			// shows again on resume. The record, which AddProjectClickListener hands on, takes it
			// in both.
			owner.fragment.workExperience.setEndTime(endTime);
			if (!owner.fragment.type.equals("updateWork")) {
				WorkExperienceService.getInstance().updateTempWorkExperienceField("离职时间", endTime);
			}
		}

	}
}
