/*
 * Part of the ActiveAndroid stand-in (see ActiveAndroid.java): a model class's table and its
 * @Column fields. Every table has the row id column "Id".
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class TableInfo {

	final String name;
	final List<Field> fields = new ArrayList<Field>();

	TableInfo(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		name = table != null ? table.name() : type.getSimpleName();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
	}

	static String column(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	String createSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
				.append("\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields) {
			Column column = field.getAnnotation(Column.class);
			Class<?> type = field.getType();
			sql.append(", \"").append(column.name()).append('"');
			if (type == String.class) {
				sql.append(" TEXT");
			} else if (type == long.class || type == Long.class || type == int.class
					|| type == Integer.class || Model.class.isAssignableFrom(type)) {
				sql.append(" INTEGER");
			} else {
				// The library gives columns to more field types, such as boolean, double and Date;
				// here any other type stops the table from being created.
				throw new IllegalArgumentException("No column type for " + type + " " + field.getName());
			}
			if (column.unique()) {
				sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
			}
			if (Model.class.isAssignableFrom(type)) {
				sql.append(" REFERENCES \"").append(ActiveAndroid.table(type).name)
						.append("\"(Id) ON DELETE ").append(column.onDelete().toSql())
						.append(" ON UPDATE ").append(column.onUpdate().toSql());
			}
		}
		return sql.append(')').toString();
	}
}
