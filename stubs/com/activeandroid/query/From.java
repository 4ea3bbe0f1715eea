/*
 * Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java): the FROM part of
 * a Select or Delete. where() clauses are joined with AND, or() clauses with OR, in the order
 * written; their values are always bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

	private final Class<? extends Model> type;
	private final boolean delete;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();
	private String orderBy;
	private Integer limit;

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	public From where(String clause, Object... values) {
		return add(" AND ", clause, values);
	}

	public From or(String clause, Object... values) {
		return add(" OR ", clause, values);
	}

	private From add(String join, String clause, Object[] values) {
		if (where.length() > 0) {
			where.append(join);
		}
		where.append(clause);
		args.addAll(Arrays.asList(values));
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		this.limit = limit;
		return this;
	}

	private String sql(String head) {
		StringBuilder sql = new StringBuilder(head).append(" FROM \"")
				.append(ActiveAndroid.tableName(type)).append('"');
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit != null) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	/** A Select returns the matching rows; a Delete removes them and returns null. */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		if (delete) {
			ActiveAndroid.execute(sql("DELETE"), args.toArray());
			return null;
		}
		return ActiveAndroid.query((Class<T>) type, sql("SELECT *"), args.toArray());
	}

	public <T extends Model> T executeSingle() {
		limit(1);
		List<T> rows = execute();
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	public int count() {
		return ActiveAndroid.queryInt(sql("SELECT COUNT(*)"), args.toArray());
	}
}
