/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A date column value, stored as {"__type":"Date","iso":"yyyy-MM-dd HH:mm:ss"}; queries compare it with createdAt/updatedAt.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.server.Store;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BmobDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String __type = "Date";
	private String iso;

	public BmobDate(Date date) {
		this.iso = date == null ? null : new SimpleDateFormat(Store.DATE_FORMAT, Locale.US).format(date);
	}

	/** The date as "yyyy-MM-dd HH:mm:ss". */
	public String getDate() {
		return iso;
	}

	/** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date. */
	public static long getTimeStamp(String date) {
		try {
			return new SimpleDateFormat(Store.DATE_FORMAT, Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a yyyy-MM-dd HH:mm:ss date: " + date, e);
		}
	}
}
