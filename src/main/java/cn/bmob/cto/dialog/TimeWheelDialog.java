/*
 * Turns the two wheels into a year and month picker that reports the chosen year and month strings
 * to confirmListener. The first constructor sets up a work-time mode with years from 1945 to the
 * current year. The second sets up a range mode bounded by start and end strings, and
 * isModifySwitch records which mode is in use. Each year change goes through a, which rebuilds the
 * month wheel under that mode's rules, and each month change recomputes selectedMonth from the
 * wheel index.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.d_2;

/**
 * 
 * 时间选择
 * 
 */
public class TimeWheelDialog extends WheelDialog {
	private String style = "smile";
	/**
	 * These stay unset until the change callback fills them, except that the range constructor
	 * presets them for a single-year range.
	 */
	protected String selectedYear = "";
	protected String selectedMonth = null;

	// 默认起始年份：1945
	private int START_YEAR = 1945, END_YEAR;
	// 默认月份表
	private int START_MONTH = 1, END_MONTH = 12;;

	/**
	 * Read from Calendar, where the month is zero-based: March gives 2, so the month numbers shown
	 * use currentMonth + 1.
	 */
	private int currentMonth = 0, currentYear = 0;
	// 是否可选择“至今”
	boolean isAllowCurrent = false;
	boolean isModifySwitch = false;
	private String endTime;

	kankan.wheel.widget.a.d_2 yearAdapter, monthAdapter;

	public TimeWheelDialog(Context context, boolean allowCurrent, String title) {
		super(context, title);
		this.isAllowCurrent = allowCurrent;
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(System.currentTimeMillis());
		currentYear = calender.get(Calendar.YEAR);// 当前年
		currentMonth = calender.get(Calendar.MONTH);// 当前月
		this.log("WheelViewTimeDialog :" + currentYear + ","
				+ (currentMonth + 1));
		// Without allowCurrent, the month wheel ends at the current month, for example 3 in March;
		// with allowCurrent, no month adapter is set here.
		END_YEAR = currentYear;
		if (isAllowCurrent) {
			yearAdapter = new d_2(this.context, true, START_YEAR, currentYear);
			setProvinceAdapter(yearAdapter);
		} else {
			END_MONTH = currentMonth + 1;
			yearAdapter = new d_2(this.context, false, START_YEAR, currentYear);
			monthAdapter = new d_2(this.context, false, START_MONTH, END_MONTH);
			setProvinceAdapter(yearAdapter);
			setCityAdapter(monthAdapter);
			setCityIndex(currentMonth);
		}
		this.setProvinceIndex(currentYear - START_YEAR);
	}

	public TimeWheelDialog(final Context context, boolean allowCurrent,
			String startTime, String endTime, String title) {
		super(context, title);
		this.isAllowCurrent = allowCurrent;
		this.isModifySwitch = true;
		this.endTime = endTime;
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(System.currentTimeMillis());
		currentYear = calender.get(Calendar.YEAR);// 当前年
		currentMonth = calender.get(Calendar.MONTH);// 当前月
		try {
			// Parses strings such as "2014-09" as four year digits, one separator, then the month,
			// giving 2014 and 9. Any failure falls back to 1945 and 1.
			START_YEAR = Integer.parseInt(startTime.substring(0, 4));
			START_MONTH = Integer.parseInt(startTime.substring(5,
					startTime.length()));
		} catch (Exception e) {
			e.printStackTrace();
			START_YEAR = 1945;
			START_MONTH = 1;
		}
		try {
			// An end of "至今" ends the range at the current year and month. A null or malformed end
			// is caught and ends the range the same way.
			if (endTime.equals("至今")) {
				END_YEAR = currentYear;
				END_MONTH = currentMonth + 1;
				if (!allowCurrent) {
					yearAdapter = new d_2(this.context, false, START_YEAR, END_YEAR);
				} else {
					yearAdapter = new d_2(this.context, true, START_YEAR, END_YEAR);
				}
			} else {
				END_YEAR = Integer.parseInt(endTime.substring(0, 4));
				END_MONTH = Integer.parseInt(endTime.substring(5,
						endTime.length()));
				yearAdapter = new d_2(this.context, false, START_YEAR, END_YEAR);
			}
		} catch (Exception e) {
			e.printStackTrace();
			END_YEAR = currentYear;
			END_MONTH = currentMonth + 1;
			yearAdapter = new d_2(this.context, false, START_YEAR, END_YEAR);
		}
		this.log("WheelViewTimeDialog :" + startTime + "," + endTime + ","
				+ START_YEAR + "," + END_YEAR + "," + START_MONTH + ","
				+ END_MONTH);

		setProvinceAdapter(yearAdapter);
		this.setProvinceIndex(END_YEAR - START_YEAR);
		// A single-year range never changes year, so the months and both selections are set here;
		// for example, 2015-03 to 2015-07 shows months 3 to 7 with "3" chosen.
		if (START_YEAR == END_YEAR) {
			selectedYear = String.valueOf(START_YEAR);
			monthAdapter = new d_2(this.context, false, START_MONTH, END_MONTH);
			this.setCityAdapter(monthAdapter);
			selectedMonth = String.valueOf(START_MONTH);
			this.setCityIndex(0);
		}
	}

	/**
	 * 设置入职时间滚轮
	 */
	private void updateWorkAdapter() {
		this.log("入职时间-->setWorkAdapter");
		if (!isAllowCurrent) {
			refreshWorkMonthAdapter();
		} else if (isAllowCurrent) {
			// With allowCurrent, the year position whose value plus one equals h() of the year
			// adapter selects "至今", clears the month wheel and nulls selectedMonth.
			if ((getProvinceIndex() + 1) != provinceWheel.getViewAdapter()
					.h()) {
				refreshWorkMonthAdapter();
			} else {

				selectedYear = "至今";
				cityWheel.setViewAdapter(null);
				selectedMonth = null;
			}
		}
	}

	/**
	 * 刷新入职时间的月份滚轮
	 */
	private void refreshWorkMonthAdapter() {
		// Work mode keeps START_MONTH at 1, and past years offer all twelve months; for example,
		// in March the current year offers months 1 to 3.
		int chooseYear = getProvinceIndex() + START_YEAR;
		this.log("refreshAdapter :" + chooseYear + "," + currentYear + ","
				+ currentMonth);
		selectedYear = String.valueOf(chooseYear);
		if (chooseYear != currentYear) {
			END_MONTH = 12;
		} else {
			END_MONTH = currentMonth + 1;
		}
		monthAdapter = new d_2(context, false, START_MONTH, END_MONTH);
		cityWheel.setViewAdapter(monthAdapter);
		cityWheel.setCurrentItem(currentMonth);
		this.log("refreshWorkAdapter :" + getCityIndex());
		selectedMonth = String.valueOf(getCityIndex() + 1);
	}

	/**
	 * 设置项目经验的时间滚轮
	 */
	private void updateProjectAdapter() {
		if (!isAllowCurrent) {
			this.log("开始时间-->setProjectAdapter");
			refreshProjectAdapter();
		} else {
			// With allowCurrent, only an end of "至今" can map a year position to "至今".
			if (endTime != null && endTime.equals("至今")) {
				this.log("结束时间至今-->setProjectAdapter");
				if ((getProvinceIndex() + 1) != provinceWheel.getViewAdapter()
						.h()) {
					refreshProjectAdapter();
				} else {
					selectedYear = "至今";
					cityWheel.setViewAdapter(null);
					selectedMonth = null;
				}
			} else {
				this.log("结束时间没有至今-->setProjectAdapter");
				refreshProjectAdapter();
			}
		}
	}

	/**
	 * 刷新项目经验滚轮
	 */
	private void refreshProjectAdapter() {
		this.log("refreshProjectAdapter-->" + START_YEAR + "," + END_YEAR + ","
				+ START_MONTH + "," + END_MONTH);
		// Month bounds depend on where the chosen year falls in the range. With 2014-09 to
		// 2016-03, 2014 shows 9 to 12, 2016 shows 1 to 3 and 2015 shows 1 to 12. Each rebuild
		// starts at the first row.
		if (START_YEAR == END_YEAR) {
			this.log("START_YEAR =END_YEAR");
			selectedYear = String.valueOf(START_YEAR);
			monthAdapter = new d_2(context, false, START_MONTH, END_MONTH);
			cityWheel.setViewAdapter(monthAdapter);
			cityWheel.setCurrentItem(0);
			selectedMonth = String.valueOf(getCityIndex() + START_MONTH);
		} else {
			int chooseYear = getProvinceIndex() + START_YEAR;
			selectedYear = String.valueOf(chooseYear);
			if (chooseYear == START_YEAR) {
				this.log("chooseYear =START_YEAR");
				monthAdapter = new d_2(context, false, START_MONTH,
						12);
				cityWheel.setViewAdapter(monthAdapter);
				cityWheel.setCurrentItem(0);
				selectedMonth = String.valueOf(getCityIndex() + START_MONTH);
			} else {
				if (chooseYear == END_YEAR) {
					this.log("chooseYear =END_YEAR");
					monthAdapter = new d_2(context, false, 1, END_MONTH);
					cityWheel.setViewAdapter(monthAdapter);
					cityWheel.setCurrentItem(0);
					selectedMonth = String.valueOf(getCityIndex() + 1);
				} else {
					this.log("----其他----");
					monthAdapter = new d_2(context, false, 1, 12);
					cityWheel.setViewAdapter(monthAdapter);
					cityWheel.setCurrentItem(0);
					selectedMonth = String.valueOf(getCityIndex() + 1);
				}
			}
		}
		this.log("refreshProjectAdapter :" + selectedMonth);
	}

	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			if (isModifySwitch) {
				updateProjectAdapter();
			} else {
				updateWorkAdapter();
			}
		} else {
			this.log("onChanged :" + getCityIndex() + ",START_MONTH ="
					+ START_MONTH + ",mCurrentYear:" + selectedYear);
			// The index is offset by START_MONTH only when the months shown begin there; for
			// example, index 2 in start year 2014 of 2014-09 gives "11".
			if (isModifySwitch) {
				if (START_YEAR == END_YEAR) {
					selectedMonth = String.valueOf(getCityIndex() + START_MONTH);
				} else {
					int chooseYear = getProvinceIndex() + START_YEAR;
					if (chooseYear == START_YEAR) {
						selectedMonth = String.valueOf(getCityIndex()
								+ START_MONTH);
					} else {
						if (chooseYear == END_YEAR) {
							selectedMonth = String.valueOf(getCityIndex() + 1);
						} else {
							selectedMonth = String.valueOf(getCityIndex() + 1);
						}
					}
				}
			} else {
				selectedMonth = String.valueOf(getCityIndex() + 1);
			}
		}
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected boolean onConfirmed() {
		// When "至今" is chosen, selectedYear is "至今" and selectedMonth is null.
		if (confirmListener != null) {
			this.confirmListener.onPicked(this, selectedYear, selectedMonth);
		}
		return true;
	}

	/**
	 * Discards its message, so the log calls have no effect.
	 */
	public void log(String msg) {
	}

}
