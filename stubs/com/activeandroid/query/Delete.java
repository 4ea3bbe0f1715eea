/*
 * Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java): new Delete().from(..)
 * removes the rows its where clauses match (all rows without one).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

	public From from(Class<? extends Model> type) {
		return new From(type, true);
	}
}
