/*
 * Stand-in for ActiveAndroid's @Column (no registry serves the library): a stored field, with its
 * column name, uniqueness and foreign-key actions as SQLite spells them.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

	/**
	 * Only FAIL and REPLACE, where ActiveAndroid also has ROLLBACK, ABORT and IGNORE.
	 */
	enum ConflictAction { FAIL, REPLACE }

	enum ForeignKeyAction {
		NO_ACTION, CASCADE;

		public String toSql() {
			return name().replace('_', ' ');
		}
	}

	String name();

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.FAIL;

	ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

	ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
