/*
 * Formats and parses times with SimpleDateFormat patterns, building a new formatter per call
 * except in formatNow, which reuses one shared instance. Relative texts come in two kinds:
 * formatRelativeDay compares the calendar day of a seconds timestamp with today, while getTimeAgo
 * turns the elapsed seconds of a millisecond timestamp into years, months, days, hours or minutes
 * ago. Parse failures come out as null from parse and as 0 from parseTime, and everything uses the
 * device's default time zone and locale.
 */
package cn.bmob.cto.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * "HH" in these patterns is the 24-hour clock, so 15:01 stays 15:01.
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";// 日期
	public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";// 日期
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";// 日期
	public static final String FORMAT_HOUR_MINUTE = "HH:mm";
	/**
	 * "hh" is 12-hour with no am/pm marker, unlike the HH patterns.
	 */
	public static final String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";// 月-日 时:分
	public static final String FORMAT_MONTH_DAY = "MM-dd";// 月-日
	public static final String FORMAT_YEAR = "yyyy";// 年

	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = 60 * 60;
	private static final int SECONDS_PER_DAY = 24 * 60 * 60;
	/**
	 * Approximate units used only by getTimeAgo: a month is always 30 days and a year 365, so 31
	 * days reads "1个月前" and leap days are ignored.
	 */
	private static final int SECONDS_PER_MONTH = 30 * 24 * 60 * 60;
	private static final int SECONDS_PER_YEAR = 365 * 24 * 60 * 60;

	/**
	 * Shared and mutated by applyPattern; SimpleDateFormat is not thread-safe, so formatNow must
	 * not run concurrently.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat();

	public static String formatNow(String format) {
		// A null or blank format falls back to "yyyy-MM-dd HH:mm".
		if (format == null || format.trim().equals(""))
			format = "yyyy-MM-dd HH:mm";
		formatter.applyPattern(format);
		return formatter.format(new java.util.Date());
	}

	public static String format(Date date, String format) {
		// A fresh formatter per call lets this run from any thread; an invalid pattern makes the
		// constructor throw IllegalArgumentException.
		SimpleDateFormat s = new SimpleDateFormat(format);
		String formatString = s.format(date);
		return formatString;
	}

	/**
	 * 根据pattern格式化时间
	 */
	public static String formatMillis(long time, String pattern) {
		// Truncates first and then formats with the same pattern, which gives the same text as
		// formatting the raw time for patterns that parse back.
		return format(normalizeDate(time, pattern), pattern);
	}

	/**
	 * 解析时间字符串
	 */
	public static Date parse(String time, String pattern) {
		// Returns null on ParseException; parseTime maps that null to 0.
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		try {
			// SimpleDateFormat is lenient by default, so "2015-02-30" parses as March 2nd instead
			// of failing.
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 解析为指定格式的Date
	 */
	public static Date normalizeDate(long time, String pattern) {
		// Cuts the time to the pattern's precision: 12:00:01.500 with "yyyy-MM-dd HH:mm:ss" gives
		// 12:00:01.000.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		// With a date-only pattern the result is midnight of that day; with "MM-dd" the year is
		// not in the text and comes back as 1970.
		return parse(formatter.format(new Date(time)), pattern);
	}

	/**
	 * 解析字符串为毫秒数，解析失败返回0
	 */
	public static long parseTime(String time, String pattern) {
		Date date = parse(time, pattern);
		return date == null ? 0 : toMillis(date);
	}

	public static long toMillis(Date date) {
		return date.getTime();
	}

	/**
	 * 获取时分
	 * 
	 * @return 15:01
	 */
	public static String formatHourMinute(long millis) {
		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
		return formatter.format(new Date(millis));
	}

	/**
	 * 获取时间并格式化，格式为 yyyy-MM-dd HH:mm 或者 MM-dd HH:mm
	 * 
	 * @param reverse
	 *            为false时使用月-日模式
	 */
	public static String formatDateTime(boolean reverse, long millis) {
		String format = FORMAT_DATE_MINUTE;
		if (!reverse) {
			format = FORMAT_MONTH_DAY_TIME;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(new Date(millis));
	}

	/**
	 * 按照日期显示时间，如今天、昨天、前天，其他按formatDateTime显示
	 * 
	 * @param reverse
	 *            为false时使用月-日模式
	 * @param time
	 *            秒数
	 */
	public static String formatRelativeDay(boolean reverse, long time) {
		// time is in seconds, not milliseconds.
		long millis = time * 1000;
		String result = null;
		// Both dates are cut to midnight by formatting and parsing with "yyyy-MM-dd", so only the
		// calendar day counts: 23:59 yesterday and 00:01 today differ by 1.
		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE);
		Date today = new Date(System.currentTimeMillis());
		Date otherDay = new Date(millis);
		// Whole calendar days between the two dates, rounded over daylight saving shifts. June 1st
		// against May 30th gives 2, "前天"; a later day is negative.
		int temp = Math.round((parse(formatter.format(today), FORMAT_DATE).getTime()
				- parse(formatter.format(otherDay), FORMAT_DATE).getTime()) / (SECONDS_PER_DAY * 1000f));

		// A future day gives a negative temp and goes to the default branch, as do days three or
		// more back.
		switch (temp) {
		case 0:
			result = "今天 " + formatHourMinute(millis);
			break;
		case 1:
			result = "昨天 " + formatHourMinute(millis);
			break;
		case 2:
			result = "前天 " + formatHourMinute(millis);
			break;

		default:
			result = formatDateTime(reverse, millis);
			break;
		}
		return result;
	}

	/**
	 * 比较时间
	 * 
	 * @return 前一个小于后一个返回-1，相等返回0，否则返回1；任一小时为0时返回-1
	 */
	public static int compareTimes(int hour1, int minute1, int hour2,
			int minute2) {
		// An hour of 0 in either argument always returns -1, even when both times are equal.
		if (hour1 == 0 || hour2 == 0)
			return -1;
		// Reached only with both hours non-zero: (9,30) against (9,45) gives -1, and (10,0)
		// against (9,59) gives 1.
		if (hour1 > hour2)
			return 1;
		if (hour1 == hour2) {
			if (minute1 < minute2)
				return -1;
			else if (minute1 == minute2)
				return 0;
			else
				return 1;
		}
		return -1;
	}

	/**
	 * 获取这段时间之前的文案，如1小时前
	 */
	public static String getTimeAgo(long time) {
		// time is epoch milliseconds; thresholds are seconds with a 30-day month and a 365-day
		// year. Comparisons are strict: 90000 s gives "1天前", and exactly 60 s gives "刚刚".
		long delta = (System.currentTimeMillis() - time) / 1000;
		if (delta > SECONDS_PER_YEAR) {
			// Integer division floors, so two years and eleven months gives "2年前".
			return (delta / SECONDS_PER_YEAR) + "年前";
		} else if (delta > SECONDS_PER_MONTH) {
			return (delta / SECONDS_PER_MONTH) + "个月前";
		} else if (delta > SECONDS_PER_DAY) {
			return (delta / SECONDS_PER_DAY) + "天前";
		} else if (delta > SECONDS_PER_HOUR) {
			return (delta / SECONDS_PER_HOUR) + "小时前";
		} else if (delta > SECONDS_PER_MINUTE) {
			return (delta / SECONDS_PER_MINUTE) + "分钟前";
		} else {
			// A time in the future gives a negative delta and also lands here.
			return "刚刚";
		}
	}

}
