/*
 * Keeps one SQLite database per database name and serves the chat client's local data from it:
 * chat messages, one recent-conversation row per target user, incoming friend requests, and a
 * friends list with a blacklist flag. Callers get an instance through getInstance, which caches
 * instances by database name in a static map, so every caller asking for the same name shares one
 * open writable connection. Messages between the current user and another user are stored under
 * either ordering of the two ids joined by '&', so every per-peer query passes both forms. Rows
 * are found by natural keys such as conversation id plus message time, or target user id, rather
 * than by _id. Most write paths first query for an existing row to choose between update and
 * insert.
 */
package cn.bmob.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bmob.im.ChatUserManager;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.ChatSession;
import cn.bmob.im.bean.ImConversation;
import cn.bmob.im.util.ChatLog;
import cn.bmob.im.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** 本地Sqlite数据库的管理者
 */
public class ImConversationManager{

	/**
	 * Opened once in the constructor and never reassigned; every method below runs against this
	 * connection.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Cache keyed by database name and guarded by the synchronized getOrCreate. Entries are never
	 * removed, so an instance and its connection stay alive as long as the class is loaded.
	 */
	private static HashMap<String, ImConversationManager> instances = new HashMap<String,ImConversationManager>();
	
	/**
	 * Rejects a missing config or context up front. It then builds the helper with the application
	 * context, so the cached instance keeps that context rather than the caller's. The helper is
	 * given this instance, which lets it reach the create*Table methods below.
	 */
	private ImConversationManager(DbConfig dbConfig) {
		if (dbConfig == null) {
			throw new RuntimeException("dbConfig is null");
		}
		if (dbConfig.getContext() == null) {
			throw new RuntimeException("android context is null");
		}
		Context applicationContext = dbConfig.getContext().getApplicationContext();
		
		DbHelper dbHelper = new DbHelper(
				this,  
				applicationContext, 
				dbConfig.getDbName(), 
				dbConfig.getCursorFactory(),
				dbConfig.getVersion());
		// The connection is opened eagerly, so a failure to open surfaces from getInstance rather
		// than from a later query.
		db = dbHelper.getWritableDatabase();
	}

	//获取对象单例
	public static ImConversationManager getInstance(Context context) {
		
		// The current user's id becomes the database name, giving each logged-in user a separate
		// database. When the id is null or empty, the name is left as DbConfig supplies it, so all
		// such callers share the instance cached under that name.
		DbConfig dbConfig = new DbConfig();
		
		dbConfig.setContext(context);
		//获取当前用户id，作为数据库名称
		String userId = ChatUserManager.getInstance(context).getCurrentUserId();
		if (userId != null&&!userId.equals("")) {
			dbConfig.setDbName(userId);
		}
		return getInstance(dbConfig);
	}
	
	//按指定的数据库名称获取对象单例
	public static ImConversationManager getInstance(Context context,String usernameDB){
		// Unlike the single-argument form, the name is taken exactly as given, even if it is null
		// or empty.
		DbConfig dbConfig = new DbConfig();
		dbConfig.setContext(context);
		dbConfig.setDbName(usernameDB);
		return getInstance(dbConfig);
	}
	
	public static ImConversationManager getInstance(DbConfig dbConfig) {
		return getOrCreate(dbConfig);
	}
	
	/**
	 * Synchronized so that two threads asking for a name not yet cached cannot both construct an
	 * instance; the lookup and the put run under the same class lock. Example: two calls with name
	 * "u1" return the same object, while a call with "u2" creates a second instance with its own
	 * connection.
	 */
	private static synchronized ImConversationManager getOrCreate(DbConfig dbConfig) {
		ImConversationManager db = instances.get(dbConfig.getDbName());
		if (db == null) {
			db = new ImConversationManager(dbConfig);
			instances.put(dbConfig.getDbName(), db);
		}
		return db;
	}
	
	/** 创建聊天消息表（由DbHelper调用）
	 * @param database
	 */
	void createChatTable(SQLiteDatabase database) {
		// conversationid is declared INTEGER, yet it holds strings such as "a&b". SQLite's type
		// affinity keeps such non-numeric text as TEXT, so the equality lookups still match. _id
		// supplies the ordering used for paging and for the latest-avatar lookup.
		database.execSQL("CREATE TABLE IF NOT EXISTS chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationid INTEGER, belongaccount TEXT, belongnick TEXT, belongavatar TEXT, content TEXT NOT NULL, toId TEXT NOT NULL, belongid TEXT NOT NULL, isreaded INTEGER, status INTEGER, msgtype INTEGER, msgtime TEXT); ");
	}
	
	/** 创建最近会话表（由DbHelper调用）
	 * @param database
	 */
	void createRecentTable(SQLiteDatabase database) {
		// msgtime is TEXT, so ORDER BY msgtime compares values as strings.
		database.execSQL("CREATE TABLE IF NOT EXISTS recent (_id INTEGER PRIMARY KEY AUTOINCREMENT, tuid TEXT, tusername TEXT, tnick TEXT, tavatar TEXT, lastmessage TEXT NOT NULL, msgtype INTEGER, msgtime TEXT); ");
	}
	
	/** 创建好友请求表（由DbHelper调用）
	 * @param database
	 */
	void createNewContactsTable(SQLiteDatabase database) {
		// Unlike chat and recent, this statement has no IF NOT EXISTS, so it must only run when
		// the table is absent. Rows have no declared key; other methods match them by fromid,
		// fromtime or fromname.
		database.execSQL("CREATE TABLE tab_new_contacts (fromid TEXT, fromname TEXT, fromnick TEXT, avatar TEXT, fromtime TEXT, status INTEGER); ");
	}
	
	/** 创建好友表（由DbHelper调用）
	 * @param database
	 */
	void createFriendsTable(SQLiteDatabase database) {
		// Also created without IF NOT EXISTS and without a key. uid is unique only when callers
		// check isFriend before inserting, as saveFriends does. isblack holds "y" or "n" as this
		// class writes it.
		database.execSQL("CREATE TABLE friends (username TEXT, nick TEXT, avatar TEXT, isblack TEXT, uid TEXT);");
	}
	
	/** 判断记录是否存在
	 * @param uid
	 * @param msgtime
	 * @return
	 */
	private boolean recentExists(String uid,String msgtime){
		
		// Both values bind as strings, so msgtime must be in the same text form it was stored
		// with; saveRecent passes String.valueOf of the time.
		String[] args = { uid,msgtime};
		Cursor c = db.query("recent", null,
				"tuid = ?  AND msgtime = ?", args, null, null, null);
		try {
			if (c.moveToFirst()) {
				return true;
			}
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * 判断是否存在记录
	 * 
	 * @param uid
	 * @return
	 */
	private boolean recentExistsForUser(String uid) {

		// saveRecent uses the presence of any row for the target to keep a single recent row per
		// user.
		Cursor c = db.query("recent", null, "tuid=?",
				new String[] { uid }, null, null, null);
		try {
			if (c.moveToFirst()) {
				return true;
			}
			return false;
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	/**判断是否存在好友表中
	 * @param uid
	 * @return
	 */
	private boolean isFriend(String uid){
		boolean isFriend = false;
		
		// Matches on uid only, whatever the isblack flag, so a blacklisted entry still counts as
		// present here.
		Cursor c = db.query("friends", null, "uid = ? ",
				new String[] { uid }, null, null, null);
		try {
			if (c.moveToFirst()) {
				isFriend = true;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isFriend;
	}
	
	/** 获取未读消息总数。
	 * @return
	 */
	public int getUnreadCount() {
		int unreadCount = 0;
		// Rows with isreaded 2 are the ones counted. markAllRead and markConversationRead write 1,
		// which removes rows from this count. The whole result set is loaded only to take its
		// size.
		Cursor c = db.rawQuery("SELECT * from chat WHERE isreaded = 2", null);
		try {
			unreadCount = c.getCount();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return unreadCount;
	}
	
	
	/** 获取与uid用户的消息总数
	 * @param uid
	 * @return
	 */
	public int getMessageCount(String uid) {
		// Counts messages in both directions. For current id "me" and uid "you", both "me&you" and
		// "you&me" are matched.
		String objectid = ChatUserManager.getInstance(null).getCurrentUserId();
		String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? )";
		Cursor c = db.rawQuery(sql, new String[] { objectid + '&' + uid, uid + '&' + objectid });
		int messageCount = c.getCount();
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return messageCount;
	}
	
	
	/** 通过conversationid和msgTime获取消息
	 * @param conversationid
	 * @param msgTime 消息创建时间
	 * @return
	 */
	public BmobMsg getMessage(String conversationid,String msgTime) {
		// Starts as an empty message, so callers receive a non-null object even when no row
		// matches or db is null. A missing message therefore cannot be detected by a null check.
		BmobMsg message = new BmobMsg();
		
		if(db!=null){
			String[] selectionArgs = {conversationid,msgTime};
			Cursor cursor = db.query("chat", null, "conversationid = ?  AND msgtime = ?",selectionArgs , null, null, null);
			// Only the first matching row is read; other rows sharing the same conversationid and
			// msgtime are ignored. The first constructor argument is always an empty string.
			if (cursor.moveToFirst()) {
				String convId = cursor.getString(cursor.getColumnIndex("conversationid"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				String belongId = cursor.getString(cursor.getColumnIndex("belongid"));
				String belongAvatar = cursor.getString(cursor.getColumnIndex("belongavatar"));
				String belongNick = cursor.getString(cursor.getColumnIndex("belongnick"));
				String belongAccount = cursor.getString(cursor.getColumnIndex("belongaccount"));
				Integer isreaded = cursor.getInt(cursor.getColumnIndex("isreaded"));
				Integer status = cursor.getInt(cursor.getColumnIndex("status"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
				String toId = cursor.getString(cursor.getColumnIndex("toId"));
				String createTime = cursor.getString(cursor.getColumnIndex("msgtime"));
				message = new BmobMsg("",convId, content,toId, belongId,belongAccount,belongAvatar,belongNick, createTime,msgType, isreaded,status);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return message;
	}
	
	
	
	/**
	 * 插入好友请求
	 * 
	 */
	public synchronized Integer insertNewContact(ChatSession contact) {
		// Returns -1 when the database is closed. Otherwise it returns the rowid of the latest
		// insert on this connection, read back with last_insert_rowid().
		int result = -1;
		if (!db.isOpen()) {
			return result;
		}
		ContentValues values = new ContentValues();
		values.put("fromid", contact.getFromId());
		values.put("fromname", contact.getFromName());
		values.put("avatar", contact.getAvatar());
		values.put("fromnick", contact.getFromNick());
		values.put("fromtime", contact.getFromTime());
		values.put("status", contact.getStatus());
		db.insert("tab_new_contacts", null, values);
		// The FROM clause yields one row per table row, each carrying the same last_insert_rowid()
		// value, so reading the first row is enough.
		String sql = "select last_insert_rowid() from tab_new_contacts";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			result = c.getInt(0);
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return result;
	}
	
	/** 获取与uid的聊天记录
	 * @param uid 对象id
	 * @param page  页码
	 * @return
	 */
	public List<BmobMsg> getMessages(String uid,int page){
		List<BmobMsg> mDatas = new LinkedList<BmobMsg>();
		String objectid = ChatUserManager.getInstance(null).getCurrentUserId();
		// The page number grows the LIMIT instead of skipping rows, so each call returns the
		// newest (page+1)*10 messages, including those of earlier pages. Page 0 gives up to 10
		// rows and page 2 up to 30. Page -1 gives LIMIT 0 and an empty list.
		int startNum = (page+1)*10;
		if(db!=null){
			// startNum is an int computed above, so only digits are concatenated into the SQL; the
			// ids still go through bind arguments.
			String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? ) "+" ORDER BY _id DESC LIMIT " + startNum;
			Cursor cursor = db.rawQuery(sql, new String[] { objectid + '&' + uid, uid + '&' + objectid });
			while (cursor.moveToNext()) {
				String convId = cursor.getString(cursor.getColumnIndex("conversationid"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				String belongId = cursor.getString(cursor.getColumnIndex("belongid"));
				String belongAvatar = cursor.getString(cursor.getColumnIndex("belongavatar"));
				String belongNick = cursor.getString(cursor.getColumnIndex("belongnick"));
				String belongAccount = cursor.getString(cursor.getColumnIndex("belongaccount"));
				int isReaded = cursor.getInt(cursor.getColumnIndex("isreaded"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
				String toId = cursor.getString(cursor.getColumnIndex("toId"));
				String createTime = cursor.getString(cursor.getColumnIndex("msgtime"));
				BmobMsg message = new BmobMsg("",convId, content,toId, belongId,belongAccount,belongAvatar,belongNick, createTime,msgType, isReaded,status);
				mDatas.add(message);
			}
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
			// Rows were fetched newest first so that the LIMIT keeps the latest ones. Reversing
			// the list puts them oldest first.
			Collections.reverse(mDatas);
		}
		return mDatas;
	}

	/**
	 * 从a用户列表中去掉b用户列表
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public  List<BmobChatUser> subtractUsers(List<BmobChatUser> a,
			List<BmobChatUser> b) {
		List<BmobChatUser> user = new ArrayList<BmobChatUser>();
		// Users are matched only by objectId, so a user in a is dropped when b holds any user with
		// the same objectId, even if other fields differ. The order of a is kept. Example: a = [x,
		// y, z] and b = [y] give [x, z].
		Map<String, BmobChatUser> maps = CommonUtils.toUserMap(b);
		int size = a.size();
		for (int i = 0; i < size; i++) {
			BmobChatUser aa = a.get(i);
			if (!maps.containsKey(aa.getObjectId())) {
				user.add(aa);
			}
		}
		return user;
	}

	/** 更新聊天的状态（用于方便是重发）
	 * @param status
	 * @param conversationId
	 * @param msgTime 消息创建时间
	 */
	public void updateChatStatus(int status,String conversationId,String msgTime){
		
		// Every chat row with this conversation id and message time gets the new status. When no
		// row matches, the table is left unchanged and no error is raised.
		String[] updateArgs = { conversationId,msgTime};
		ContentValues updateStatus = new ContentValues();
		updateStatus.put("status", status);
		db.update("chat", updateStatus,
				"conversationid = ?  AND msgtime = ? ", updateArgs);
	}
	
	/** 把用户信息添加到数据库的黑名单列表中
	 * @param user
	 */
	public void addToBlacklist(BmobChatUser user){
		// An existing friends row is only flagged and keeps its stored nick and avatar. Otherwise
		// a new row is inserted already flagged, so a blacklisted non-friend appears in getFriends
		// and getBlockedFriends.
		boolean isExist = isFriend(user.getObjectId());
		if(isExist){
			//修改该好友是属于黑名单用户的字段
			ChatLog.logInfo("\u597d\u53cb\u8868\u4e2d\u5df2\u5b58\u5728\uff0c\u66f4\u65b0\u5176\u4e3a\u9ed1\u540d\u5355\u7528\u6237");
			blockFriend(user.getObjectId());
		}else{
			//添加该用户到更新到好友表中
			ChatLog.logInfo("\u4e0d\u5b58\u5728\u597d\u53cb\u8868\u4e2d\uff0c\u6dfb\u52a0\u4e3a\u9ed1\u540d\u5355\u7528\u6237");
            ContentValues values = new ContentValues();
            values.put("nick", user.getNick());
            values.put("username", user.getUsername());
            values.put("avatar", user.getAvatar());
            values.put("isblack", "y");
            values.put("uid", user.getObjectId());
            db.insert("friends", null, values);
		}
	}
	
	/**
	 * 通过conversationid和msgtime删除某条聊天消息
	 * 
	 * @param message
	 */
	public void deleteMessage(BmobMsg message){
		if (db.isOpen()) {
			// Deletes by the message's conversation id and time, so any other row with the same
			// pair is removed too. Nothing happens when the connection is closed.
			String[] chatArgs = {
					message.getConversationId(), message.getMsgTime()};
			db.delete("chat",
					"conversationid = ? AND msgtime = ? ", chatArgs);
		}
	}
	
	/** 保存最近会话消息
	 * @param conversation
	 */
	public void saveRecent(ImConversation conversation){
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			// Avatar and nick are written in all three cases below.
			values.put("tavatar", conversation.getAvatar());
			values.put("tnick", conversation.getNick());
			/**一个用户只保存一条最新的会话
			 */
			if (!recentExistsForUser(conversation.getTargetId())) {
					//不存在
					values.put("tuid", conversation.getTargetId());
					// No row exists yet for this target, so a full row is inserted. Because
					// lastmessage is NOT NULL, a null last message means no row is stored.
					values.put("tusername", conversation.getUsername());
					values.put("msgtime", conversation.getMsgTime());
					values.put("lastmessage", conversation.getLastMessage());
					values.put("msgtype", conversation.getMsgType());
					db.insert("recent", null, values);
			} else {
				// From here the target already has a row, and lastmessage is replaced whichever
				// branch follows.
				values.put("lastmessage", conversation.getLastMessage());
				// If the stored row already carries this exact time, only avatar, nick and
				// lastmessage change. Otherwise the single row is moved to the new time and type.
				// The row therefore follows the message saved most recently, not necessarily the
				// one with the greatest time.
				if (recentExists(conversation.getTargetId(), String.valueOf(conversation.getMsgTime()))){
					//存在该记录,更新该记录
					db.update("recent",
							values,
							"tuid = ?  AND  msgtime = ?",
							new String[]{ conversation.getTargetId(),String.valueOf(conversation.getMsgTime())});
				}else{
					//更新
					values.put("msgtime", conversation.getMsgTime());
					values.put("msgtype", conversation.getMsgType());
					db.update("recent",
							values,
							"tuid = ?",
							new String[]{ conversation.getTargetId()});
				}
			}
		}
		
	}
	
	/**
	 * 追加文本到聊天会话中
	 * 
	 * @param content
	 */
	public void appendContent(String content,BmobMsg msg) {
		// The given text comes first and the message object's content follows an '&': content "b"
		// with msg content "a" stores "b&a". The old text is taken from msg, not from the stored
		// row.
		String[] chatArgs = { msg.getConversationId(),msg.getMsgTime()};
		ContentValues cv = new ContentValues();
		cv.put("content", content + "&" + msg.getContent());
		db.update("chat", cv,
				"conversationid = ?  AND msgtime = ? ", chatArgs);
	}

	
	/**
	 * 发送消息成功时，更新会话的msgtime和status时间
	 * 
	 * @param conversationid
	 * @param oldMsgTime
	 *            旧时间
	 * @param newMsgTime
	 *            新时间
	 */
	public void updateMessageStatusAndTime(String conversationid,String oldMsgTime, String newMsgTime) {
		// Sets status 1 and moves the row to newMsgTime in one update. Afterwards, lookups such as
		// messageExists or getMessage must use the new time. updateRecentMsgTime makes the
		// matching change on the recent table.
		if(db.isOpen()){
			ContentValues cv2 = new ContentValues();
			cv2.put("status", 1);
			cv2.put("msgtime", newMsgTime);
			String[] chatArgs = { conversationid,oldMsgTime};
			db.update("chat", cv2,
					"conversationid = ?  AND msgtime = ? ", chatArgs);
		}
	}
	
	/**
	 * Inserts or updates each friend by objectId and writes isblack "n" for every listed user, so
	 * anyone previously blocked who appears in the list becomes unblocked. Friends absent from the
	 * list are left untouched, and an empty list writes nothing.
	 */
	public void saveFriends(List<BmobChatUser> friends){
		if (db.isOpen()) {
			for (int i = 0; i < friends.size(); i++) {
				BmobChatUser useri = friends.get(i);
				// 更新用户表
				ContentValues values = new ContentValues();
				values.put("nick", useri.getNick());
				values.put("username", useri.getUsername());
				values.put("avatar", useri.getAvatar());
				values.put("isblack", "n");
				// uid goes into values only on insert; the update path matches on it instead.
				if (isFriend(useri.getObjectId())) {
					// 更新好友表
					db.update("friends", values,
							"uid = ? ", new String[] { useri.getObjectId() });
				} else {
					// 不存在该好友，则插入到好友表
					values.put("uid", useri.getObjectId());
					db.insert("friends", null, values);
				}
			}
		}
	}
	
	/** 保存发送的消息
	 * @param message
	 */
	public int saveMessage(BmobMsg message){
		// Returns -1 when the connection is closed; otherwise it returns the _id of the row stored
		// under this conversation id and time.
		int result = -1;
		if(!db.isOpen()){
			return result;
		}

		// An update of an existing message changes only these three columns; all the others are
		// written only when inserting.
		ContentValues cvMessage = new ContentValues();
		cvMessage.put("content", message.getContent());
		cvMessage.put("status", message.getStatus());
		cvMessage.put("belongavatar", message.getBelongAvatar());
		//先判断设置中是否存在该消息
		if(messageExists(message.getConversationId(), message.getMsgTime())){
			//更新会话
			String[] updateArgs = {message.getConversationId(),message.getMsgTime()};
			/**	回执，更新聊天会话
			 */
			db.update("chat", cvMessage,
					"conversationid = ?  AND msgtime = ? ", updateArgs);
		}else{
			//添加会话
			/**非回执，添加聊天会话
			 */
			cvMessage.put("conversationid", message.getConversationId());
			// The insert path writes the full column set, including the conversation id and time
			// pair that later updates and lookups match on.
			cvMessage.put("msgtime", message.getMsgTime());
			cvMessage.put("isreaded", message.getIsReaded());
			cvMessage.put("msgtype", message.getMsgType());
			cvMessage.put("belongid", message.getBelongId());
			cvMessage.put("belongnick", message.getBelongNick());
			cvMessage.put("belongaccount", message.getBelongUsername());
			cvMessage.put("toId", message.getToId());
			db.insert("chat", null, cvMessage);
		}
		
		// The id of this message's row, inserted or updated above; result stays -1 only if the
		// query returns no row.
		String sql = "select _id from chat where conversationid = ? AND msgtime = ?";
		Cursor c = db.rawQuery(sql, new String[] { message.getConversationId(), message.getMsgTime() });
		if (c.moveToFirst()) {
			result = c.getInt(0);
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return result;
	}
	
	/** 插入好友信息
	 * @param userInfo
	 */
	public void insertFriend(BmobChatUser userInfo){
		// Inserts without checking isFriend, so calling this for an existing uid adds a second
		// row; isFriend and isBlacklisted then read whichever row the query returns first.
		ContentValues values = new ContentValues();
		values.put("uid", userInfo.getObjectId());
		values.put("username", userInfo.getUsername());
		values.put("avatar", userInfo.getAvatar());
		values.put("nick", userInfo.getNick());
		values.put("isblack", "n");
		if (db.isOpen()) {
			//插入本地好友数据库
			db.insert("friends", null, values);
		}
	}
	
	/**
	 * 添加对方为好友
	 * @param fromScChat
	 */
	public void insertFriend(final ChatSession fromScChat){
		// Same unconditional insert as the BmobChatUser overload, with the fields taken from a
		// friend request's sender.
		ContentValues values = new ContentValues();
		values.put("uid", fromScChat.getFromId());
		values.put("username", fromScChat.getFromName());
		values.put("avatar", fromScChat.getAvatar());
		values.put("nick", fromScChat.getFromNick());
		values.put("isblack", "n");
		if (db.isOpen()) {
			db.insert("friends", null, values);
		}
	}
	
	/**
	 * 通过uid删除某个好友的聊天记录
	 * 
	 * @param uid
	 */
	public void deleteConversation(String uid){
		// Removes chat rows in both id orders. The recent row for this uid stays; deleteRecent
		// removes it separately.
		String objectid = ChatUserManager.getInstance(null).getCurrentUserId();
		String[] chatArgs = {
						objectid + '&' + uid,
						uid + '&' + objectid };
		db.delete("chat",
				"conversationid in(?,?)", chatArgs);
	}
	
	/**更新与uid用户的聊天记录的用户头像
	 * @param uid
	 * @param newAvatar
	 */
	public void updateBelongAvatar(String uid,String newAvatar){
		// Matches the messages uid sent (belongid) across every conversation, so getBelongAvatar
		// returns the new value afterwards.
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("belongavatar", newAvatar);
			String[] chatArgs = { uid};
			db.update("chat", cv,
					"belongid = ?", chatArgs);
		}
	}
	
	/**更新最近会话的消息发送时间
	 * @param uid
	 * @param oldMsgTime
	 * @param newMsgTime
	 */
	public void updateRecentMsgTime(String uid, String oldMsgTime, String newMsgTime) {
		// Only a recent row still holding oldMsgTime changes. If saveRecent has already moved that
		// row to another time, nothing is updated.
		if (db.isOpen()) {
			ContentValues cv2 = new ContentValues();
			cv2.put("msgtime", newMsgTime);
			String[] chatArgs = { uid, oldMsgTime };
			db.update("recent", cv2,
					"tuid = ?  AND msgtime = ? ", chatArgs);
		}
	}
	
	/** 把列表中的用户都添加到黑名单中
	 * @param friends
	 */
	public void addAllToBlacklist(List<BmobChatUser> friends) {
		// Each user goes through addToBlacklist on its own, with one query and one write per user
		// and no enclosing transaction.
		for (int i = 0; i < friends.size(); i++) {
			addToBlacklist(friends.get(i));
		}
	}

	
	/** 查询是否有未读消息
	 * @return
	 */
	public boolean hasUnread() {
		// Same count as getUnreadCount, reduced to whether it is above zero.
		boolean hasUnread = false;
		int unreadCount = 0;
		Cursor c = db.rawQuery("SELECT * from chat WHERE isreaded = 2", null);
		try {
			unreadCount = c.getCount();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		if(unreadCount>0){
			hasUnread = true;
		}
		return hasUnread;
	}
	
	/**获取uid用户的聊天记录里的头像(最新的)
	 * @param uid
	 * @return
	 */
	public String getBelongAvatar(String uid) {
		String userAvatar = null;
		if (db != null && db.isOpen()) {
			// Ordering by _id descending makes the first row the most recently inserted message
			// from uid. Null is returned when no such message exists or the database is closed.
			Cursor cursor = db.query("chat", null,
					"belongid = ?", new String[] { uid }, null, null,
					"_id DESC ");
			if (cursor.moveToFirst()) {
				userAvatar = cursor.getString(cursor
						.getColumnIndex("belongavatar"));
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return userAvatar;
	}
	
	/**设置该数据表所有聊天记录为已读消息
	 */
	public void markAllRead(){
		// With no where clause, every chat row in this database gets isreaded 1, across all
		// conversations.
		ContentValues cv = new ContentValues();
		cv.put("isreaded", 1);
		db.update("chat", cv,
				null, null);
	}

	
	/** 判断消息表是否存在某条消息记录
	 * @param conversationid
	 * @param msgTime 消息创建时间
	 * @return
	 */
	public boolean messageExists(String conversationid,String msgTime){
		// saveMessage relies on this result to choose between updating an existing row and
		// inserting a new one.
		String[] chatArgs = { conversationid,msgTime};
		Cursor c = db.query("chat", null,
				"conversationid = ?  AND msgtime = ? ", chatArgs, null, null,
				null);
		try {
			if (c.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**获取与uid用户未读消息数量
	 * @param uid
	 * @return
	 */
	public int getUnreadCountWith(String uid) {
		int unreadCount = 0;
		// Combines the two-order conversation match with the isreaded = 2 test that getUnreadCount
		// uses.
		String uid_ = ChatUserManager.getInstance(null).getCurrentUserId();
		//查询与uid用户会话中的所有未读消息
		String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? ) AND isreaded = 2";
		Cursor c = db.rawQuery(sql, new String[] { uid_ + '&' + uid, uid + '&' + uid_ });
		unreadCount = c.getCount();
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return unreadCount;
	}

	/**查询本地会话
	 * @return
	 */
	public List<ImConversation> getRecentList() {
		List<ImConversation> recents = new ArrayList<ImConversation>();
		// The SQL orders by a string comparison of msgtime. Collections.sort then reorders the
		// list by ImConversation's own comparison, which decides the final order.
		Cursor c = db.rawQuery("SELECT * from recent ORDER BY msgtime", null);
		while (c.moveToNext()) {
			String uid = c.getString(c.getColumnIndex("tuid"));
			String nick = c.getString(c.getColumnIndex("tnick"));
			String username = c.getString(c.getColumnIndex("tusername"));
			String avatar = c.getString(c.getColumnIndex("tavatar"));
			// msgtime is stored as TEXT but read with getLong, which relies on SQLite converting
			// the stored text to a number.
			long time = c.getLong(c.getColumnIndex("msgtime"));
			String message = c.getString(c.getColumnIndex("lastmessage"));
			int msgType = c.getInt(c.getColumnIndex("msgtype"));
			ImConversation recent = new ImConversation(uid, username, nick,
					avatar, message, time, msgType);
			recents.add(recent);
		}
		if (c != null && !c.isClosed())
			c.close();
		Collections.sort(recents);
		return recents;
	}
	
	/**更新最近会话中targetid用户的头像
	 * @param targetid
	 * @param newAvatar
	 */
	public void updateRecentAvatar(String targetid,String newAvatar){
		// saveRecent keeps one row per tuid, so in practice this changes at most one row.
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("tavatar", newAvatar);
			String[] recentArgs = { targetid};
			db.update("recent", cv,
					"tuid = ?", recentArgs);
		}
	}
	
	
	/** 删除最近会话
	 */
	public void clearRecent(){
		// Removes every recent row but leaves chat messages, so getRecentList returns an empty
		// list until saveRecent runs again.
		db.delete("recent", null, null);
	}
	
	/** 将与uid用户的聊天记录设为已读
	 * @param uid
	 */
	public void markConversationRead(String uid){
		// Marks both directions read, including messages the current user sent.
		String uId = ChatUserManager.getInstance(null).getCurrentUserId();
		String[] chatArgs = { uId + '&' + uid, uid + '&' + uId };
		ContentValues cv = new ContentValues();
		cv.put("isreaded", 1);
		db.update("chat", cv,
				"conversationid in( ?, ? )", chatArgs);
	}
	
	/**判断收到好友添加请求里是否存在该好友
	 * @param fromId
	 * @param time
	 * @return
	 */
	public boolean newContactExists(String fromId,String time){
		// A request is identified by sender and request time together, so a second request from
		// the same sender at a different time counts as a separate row.
		String[] recentArgs = { fromId,time};
		Cursor c = db.query("tab_new_contacts", null,
				"fromid = ?  AND fromtime = ?", recentArgs, null, null, null);
		try {
			if (c.moveToFirst()) {
				return true;
			}
			return false;
		} finally{
			if (c != null) {
				c.close();
			}
		}
	}

	/**通过uid删除最近会话
	 * @param uid
	 */
	public void deleteRecent(String uid){
		db.delete("recent",
				"tuid = ?", new String[] { uid });
	}
	
	/** 删除联系人请求
	 * @param fromidId
	 * @param fromtime 发起添加好友请求的时间
	 */
	public void deleteNewContact(String fromidId,String fromtime) {
		
		if (db.isOpen()) {
			
			String[] newContactArgs = { fromidId,fromtime};
			
			db.delete("tab_new_contacts",
					"fromid = ? AND fromtime = ? ", newContactArgs);
		}
	}
	
	/** 删除该用户发来的所有好友请求
	 * @param fromId
	 */
	public void removeUserRecord(String fromId) {
		if (db.isOpen()) {
			// Removes every request from fromId, whatever its time or status, unlike
			// deleteNewContact, which removes only one time.
			db.delete("tab_new_contacts", "fromid = ?", new String[] { fromId });
		}
	}
	
	/**是否有未接受的好友请求
	 * @return
	 */
	public boolean hasPendingNewContacts(){
		boolean hasNewContact = false;
		int unreadNewContactCount = 0;
		if (db.isOpen()) {
			// Counts requests with status 2; markNewContactAccepted writes 1, which removes them
			// from the count. A closed database reports false.
			Cursor c = db.rawQuery("SELECT * from tab_new_contacts WHERE status = 2",
					null);
			try {
				unreadNewContactCount = c.getCount();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		if(unreadNewContactCount>0){
			hasNewContact = true;
		}
		return hasNewContact;
	}
	
	 /** //获取好友请求回执，用于对请求好友信息的忽略或者添加预览
	 * @return
	 */
	public List<ChatSession> getNewContacts(){
		List<ChatSession> contacts = new ArrayList<ChatSession>();
		if (db.isOpen()) {
			// Newest first by fromtime, a TEXT column compared as strings and then read with
			// getLong.
			Cursor cursor = db.rawQuery("select * from tab_new_contacts order by fromtime desc", null);
			while (cursor.moveToNext()) {
				String fromid = cursor.getString(cursor.getColumnIndex("fromid"));
				String fromname = cursor.getString(cursor.getColumnIndex("fromname"));
				String fromnick = cursor.getString(cursor.getColumnIndex("fromnick"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				long fromtime = cursor.getLong(cursor.getColumnIndex("fromtime"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				ChatSession contact = new ChatSession(fromid,fromname,avatar,
						fromnick, fromtime, status);
				contacts.add(contact);
			}
			if (!cursor.isClosed()&&cursor!=null) {
				cursor.close();
			}
			return contacts;
			
		}
		return contacts;
	}
	
	/**更新好友请求状态
	 * @param fromname
	 */
	public void markNewContactAccepted(String fromname) {
		// Matches by fromname rather than fromid, so every request row with that name is marked 1
		// at once.
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("status", 1);
			db.update("tab_new_contacts", cv,
					"fromname = ?", new String[] { fromname });
		}
	}

	/** 获取所有的好友
	 * @return //列表内容包含已屏蔽与未屏蔽的好友
	 */
	public List<BmobChatUser> getFriends(){
		// Returns blocked and unblocked rows alike; isblack is not copied into the user objects.
		List<BmobChatUser> contacts = new ArrayList<BmobChatUser>();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from friends", null);
			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				BmobChatUser contact = new BmobChatUser();
				contact.setUsername(username);
				contact.setNick(nick);
				contact.setObjectId(uid);
				contact.setAvatar(avatar);
				contacts.add(contact);
			}
			if (!cursor.isClosed()&&cursor!=null) {
				cursor.close();
			}
		}
		return contacts;
	}
	
	/** 屏蔽好友
	 * @param uid
	 */
	public void blockFriend(String uid){
		// Changes only an existing row; a uid not in friends is not added, which is why
		// addToBlacklist inserts in that case.
		ContentValues values = new ContentValues();
		values.put("isblack", "y");
		db.update("friends", values, "uid = ? ",
				new String[] { uid });
	}
	
	/** 获取未屏蔽的好友
	 *  @return
	 */
	public List<BmobChatUser> getUnblockedFriends(){
		List<BmobChatUser> contacts = new ArrayList<BmobChatUser>();
		if(db.isOpen()){
			// Lists only rows holding exactly "n".
			Cursor cursor = db.rawQuery("select * from friends WHERE isblack = ?", new String[]{"n"});
			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				BmobChatUser contact = new BmobChatUser();
				contact.setUsername(username);
				contact.setNick(nick);
				contact.setObjectId(uid);
				contact.setAvatar(avatar);
				contacts.add(contact);
			}
			if (!cursor.isClosed()&&cursor!=null) {
				cursor.close();
			}
		}
		return contacts;
	}
	
	/** 判断好友是否被屏蔽
	 * @param uid
	 * @return
	 */
	public boolean isBlacklisted(String uid) {
		// A uid with no friends row reports false, and any stored value other than "n" reports
		// true. The cursor is closed in the finally block before the comparison, but the string
		// has already been read, so the comparison does not need the cursor.
		String[] columns = { "isblack" };
		Cursor cursor = db.query("friends", columns, "uid = ? ",
				new String[] { uid }, null, null, null);
		boolean isBlack = false;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String isBlackString = "";
				try {
					isBlackString = cursor.getString(cursor
							.getColumnIndex("isblack"));
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (!isBlackString.equals("n")){
					isBlack = true;
				}
			} else {
				cursor.close();
			}
		}
		return isBlack;
	}
	
	/** 获取屏蔽的好友
	 * @return
	 */
	public List<BmobChatUser> getBlockedFriends() {
		List<BmobChatUser> contacts = new ArrayList<BmobChatUser>();
		if (db.isOpen()) {
			// Exact match on "y". isBlacklisted treats any value other than "n" as blocked, so a
			// row holding some third value counts as blocked there but is absent from this list
			// and from getUnblockedFriends.
			Cursor cursor = db.rawQuery("select * from friends WHERE isblack = ?",
					new String[] { "y" });
			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String avatar = cursor.getString(cursor
						.getColumnIndex("avatar"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				BmobChatUser contact = new BmobChatUser();
				contact.setUsername(username);
				contact.setNick(nick);
				contact.setObjectId(uid);
				contact.setAvatar(avatar);
				contacts.add(contact);
			}
			if (!cursor.isClosed() && cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}
	
	/** 解除指定好友的屏蔽状态
	 * @param uid
	 */
	public void unblockFriend(String uid){
		// Like blockFriend, this changes only an existing row and adds nothing for an unknown uid.
		ContentValues values = new ContentValues();
		values.put("isblack", "n");
		db.update("friends", values, "uid = ? ",
				new String[] { uid });
	}
	
	/** 清空好友列表
	 */
	public void clearFriends(){
		if (db.isOpen()) {
			db.delete("friends", null, null);
		}
	}
	
	/** 通过uid删除好友
	 * @param uid
	 */
	public void deleteFriend(final String uid){
		if (db.isOpen()) {
			db.delete("friends",
					"uid = ?", new String[] { uid });
		}
	}
	
	/** 删除数据库中的所有表
	 */
	public void clearAllTables() {
		//删数据库中的表
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
		if (c != null) {
			while (c.moveToNext()) {
				// Drops every table listed in sqlite_master except sqlite_sequence, so later calls
				// on this instance find no tables until they are created again; the instance stays
				// in the cache. The name is concatenated because DROP TABLE cannot take a bound
				// identifier.
				db.execSQL("DROP TABLE " + c.getString(0));
			}
		}
		if (c != null) {
			c.close();
		}
	}
}
