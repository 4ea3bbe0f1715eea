/*
 * SQLiteOpenHelper subclass that hands table creation to ImConversationManager. Android calls
 * onCreate only when the database file does not exist yet, on the first database open.
 */
package cn.bmob.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local IM database and has ImConversationManager create its four tables the first
 * time.
 */
class DbHelper extends SQLiteOpenHelper {

	private final ImConversationManager manager;

	DbHelper(ImConversationManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Android runs onCreate inside one transaction, so a failure here leaves no half-built
		// schema.
		manager.createChatTable(db);
		manager.createRecentTable(db);
		manager.createNewContactsTable(db);
		manager.createFriendsTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// DbConfig.VERSION 1 is the only schema so far: there is nothing to migrate.
	}
}
