/*
 * Mutable holder read by the code that opens the database. Only the context and name can change;
 * the cursor factory is always null and the version is always VERSION.
 */
package cn.bmob.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Settings of one local IM database: the context, the file name (the current user's id, or
 * DEFAULT_NAME while nobody is logged in), the cursor factory (none) and the schema version.
 */
public class DbConfig {

	public static final String DEFAULT_NAME = "bmobchat.db";

	/**
	 * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on databases made
	 * earlier.
	 */
	public static final int VERSION = 1;

	private Context context;

	private String dbName = DEFAULT_NAME;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public SQLiteDatabase.CursorFactory getCursorFactory() {
		return null;
	}

	public int getVersion() {
		return VERSION;
	}
}
