/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: keeps the Model
 * subclasses in the device's SQLite through Android's own SQLiteDatabase. The Application calls
 * initialize(Context) once; each model's table is made from its @Table/@Column annotations the
 * first time the class is used. The database is "Application.db", or the AA_DB_NAME meta-data of
 * the manifest's <application>.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {

	private static SQLiteDatabase database;
	private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private ActiveAndroid() {
	}

	/**
	 * Unlike ActiveAndroid, which opens its database through an SQLiteOpenHelper, reads the
	 * AA_DB_VERSION meta-data and runs the SQL scripts under assets/migrations when that version
	 * rises, this stub reads only AA_DB_NAME, keeps no schema version and runs no migration. A
	 * second call for the same database path returns at once, while a call for another path opens
	 * that database and empties the cache of created tables.
	 */
	public static synchronized void initialize(Context context) {
		String name = "Application.db";
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.getString("AA_DB_NAME") != null) {
				name = meta.getString("AA_DB_NAME");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: the default name stays
		}
		String path = context.getDatabasePath(name).getPath();
		if (database != null && database.isOpen() && database.getPath().equals(path)) {
			return;
		}
		database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		database.setForeignKeyConstraintsEnabled(true);
		tables.clear();
	}

	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
		}
		return database;
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}

	/** The table of a model class, created (with the tables it refers to) on first use. */
	static synchronized TableInfo table(Class<?> type) {
		TableInfo table = tables.get(type);
		if (table == null) {
			SQLiteDatabase db = getDatabase();
			table = new TableInfo(type);
			db.execSQL(table.createSql());
			tables.put(type, table);
		}
		return table;
	}

	/** Binds values by their type; a Model binds its row id. */
	public static void bind(SQLiteProgram program, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Object value = args[i] instanceof Model ? ((Model) args[i]).getId() : args[i];
			if (value == null) {
				program.bindNull(i + 1);
			} else if (value instanceof Long || value instanceof Integer || value instanceof Short
					|| value instanceof Byte) {
				program.bindLong(i + 1, ((Number) value).longValue());
			} else if (value instanceof Number) {
				program.bindDouble(i + 1, ((Number) value).doubleValue());
			} else if (value instanceof Boolean) {
				program.bindLong(i + 1, (Boolean) value ? 1 : 0);
			} else {
				program.bindString(i + 1, value.toString());
			}
		}
	}

	public static String tableName(Class<? extends Model> type) {
		return table(type).name;
	}

	/** Runs a SELECT of whole rows of type and loads them. */
	public static <T extends Model> List<T> query(Class<T> type, String sql, Object[] args) {
		TableInfo table = table(type);
		List<T> rows = new ArrayList<T>();
		Cursor cursor = rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T row = type.getDeclaredConstructor().newInstance();
				row.load(table, cursor);
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(type + " needs a no-argument constructor", e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** Runs a query whose first column is a number, such as SELECT COUNT(*). */
	public static int queryInt(String sql, Object[] args) {
		Cursor cursor = rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Runs an UPDATE or DELETE and returns the number of rows it changed. */
	public static int execute(String sql, Object[] args) {
		SQLiteStatement statement = getDatabase().compileStatement(sql);
		try {
			bind(statement, args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	private static Cursor rawQuery(String sql, final Object[] args) {
		return getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
					SQLiteQuery query) {
				bind(query, args);
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}
}
