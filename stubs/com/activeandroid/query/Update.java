/*
 * Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java):
 * new Update(type).set("col = ?", value).where(..).execute() changes rows in place.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

	private final Class<? extends Model> type;

	public Update(Class<? extends Model> type) {
		this.type = type;
	}

	public Set set(String set, Object... values) {
		return new Set(type, set, values);
	}
}
