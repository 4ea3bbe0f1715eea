/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid.java): a row of its class's table. save()
 * inserts the row the first time and updates it by its id afterwards.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.activeandroid.query.Select;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public abstract class Model implements Serializable {

	private Long mId;

	public final Long getId() {
		return mId;
	}

	/**
	 * Returns the row id, or -1 when a unique column refuses the row (the row is then not stored).
	 */
	public final Long save() {
		TableInfo table = ActiveAndroid.table(getClass());
		int size = table.fields.size();
		Object[] args = new Object[mId == null ? size : size + 1];
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < size; i++) {
			Field field = table.fields.get(i);
			try {
				args[i] = field.get(this);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			String separator = i == 0 ? "" : ", ";
			columns.append(separator).append('"').append(TableInfo.column(field)).append('"');
			if (mId == null) {
				marks.append(separator).append('?');
			} else {
				columns.append(" = ?");
			}
		}
		String sql;
		if (mId == null) {
			sql = "INSERT INTO \"" + table.name + "\" (" + columns + ") VALUES (" + marks + ")";
		} else {
			sql = "UPDATE \"" + table.name + "\" SET " + columns + " WHERE Id = ?";
			args[size] = mId;
		}
		SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
		try {
			ActiveAndroid.bind(statement, args);
			if (mId == null) {
				mId = statement.executeInsert();
			} else {
				statement.executeUpdateDelete();
			}
		} catch (SQLiteConstraintException e) {
			Log.e("ActiveAndroid", "Not saved in " + table.name + ": " + e.getMessage());
			// Unlike the library, where a failed insert stores -1 as the id, a refused row here
			// leaves mId null, so the next save() tries an INSERT again.
			return -1L;
		} finally {
			statement.close();
		}
		return mId;
	}

	/** The rows of another model whose foreign-key column holds this row's id. */
	protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
		return new Select().from(type).where("\"" + foreignKey + "\" = ?", getId()).execute();
	}

	final void load(TableInfo table, Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
		for (Field field : table.fields) {
			int index = cursor.getColumnIndexOrThrow(TableInfo.column(field));
			Class<?> type = field.getType();
			Object value;
			if (cursor.isNull(index)) {
				value = null;
			} else if (type == String.class) {
				value = cursor.getString(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else {
				// Any type other than String, long, int and their boxes is read as a Model
				// reference; the library also loads booleans, floating-point numbers, dates and
				// more, which this stub does not.
				value = new Select().from(type.asSubclass(Model.class))
						.where("Id = ?", cursor.getLong(index)).executeSingle();
			}
			try {
				if (value != null || !type.isPrimitive()) {
					field.set(this, value);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
