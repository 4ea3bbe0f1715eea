/*
 * Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java): the SET and WHERE
 * parts of an Update; where() clauses are joined with AND, values bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

	private final Class<? extends Model> type;
	private final String set;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	Set(Class<? extends Model> type, String set, Object[] values) {
		this.type = type;
		this.set = set;
		args.addAll(Arrays.asList(values));
	}

	public Set where(String clause, Object... values) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append(clause);
		args.addAll(Arrays.asList(values));
		return this;
	}

	/** Returns the number of rows changed. */
	public int execute() {
		String sql = "UPDATE \"" + ActiveAndroid.tableName(type) + "\" SET " + set
				+ (where.length() > 0 ? " WHERE " + where : "");
		return ActiveAndroid.execute(sql, args.toArray());
	}
}
