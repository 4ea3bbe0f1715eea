/*
 * Wraps BmobUser and BmobInstallation calls for the IM layer. Every call is asynchronous and
 * reports through Bmob listeners, several of them classes that share this manager's context.
 * Binding sets this device's installation uid to the user id, deletes the user's installations on
 * other devices, and writes this installId into the user row. Contact and blacklist changes go to
 * the server first and are mirrored locally only on success.
 */
package cn.bmob.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.im.util.ChatLog;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

/**
 * IM账户管理: login and logout, the current user, binding this device's installation to the
 * user (messages for a user are pushed to the installations whose uid is the user's id), the
 * user's installId, contacts and blacklist (relation columns of _User, mirrored in the local
 * friends table).
 */
public class ChatUserManager {

	/**
	 * volatile supports the double-checked lazy setup in getInstance.
	 */
	private static volatile ChatUserManager instance = null;

	private static final Object lock = new Object();

	private static final String PREFS = "bmob_chat";

	private static final String PREF_INSTALL_ID = "installId";

	private static final String DEVICE_TYPE = "android";

	Context context;

	/**
	 * Bound to the main looper, so post runs tasks on the UI thread whichever thread calls it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ChatUserManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first call needs a context; later calls may pass null and get the same instance, or
	 * pass the current context, which the instance then uses.
	 */
	public static ChatUserManager getInstance(Context context) {
		// A null context on the first call throws NullPointerException in the constructor.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ChatUserManager(context);
				}
			}
		} else if (context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/** 当前登录用户的id，未登录时为null */
	public String getCurrentUserId() {
		// Looked up on every call, so the result follows login and logout.
		BmobChatUser user = getCurrentUser(BmobChatUser.class);
		return user == null ? null : user.getObjectId();
	}

	/** 当前登录用户，未登录时为null */
	public <T> T getCurrentUser(Class<T> cls) {
		return BmobUser.getCurrentUser(context, cls);
	}

	/**
	 * 登录: on success this device is bound to the user and the user's installId updated before
	 * listener hears of it.
	 */
	public void login(String username, String password, SaveListener listener) {
		BmobChatUser user = new BmobChatUser();
		user.setUsername(username);
		user.setPassword(password);
		// LoginListener is given this manager so that its success path can bind the device and
		// update installId.
		user.login(context, new LoginListener(this, listener));
	}

	/** 退出登录 */
	public void logout() {
		// This method does not change the installation's uid.
		BmobUser.logOut(context);
	}

	/**
	 * Looks up the installations bound to userId; CheckBindListener drops those of other devices
	 * and binds this one.
	 */
	public void checkBindSuccess(String userId) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		query.addWhereEqualTo("uid", userId);
		query.findObjects(context, new CheckBindListener(this, userId));
	}

	/** Deletes the installations of other devices that are bound to the same user. */
	static void deleteRedundantInstallations(ChatUserManager manager, List<BmobChatInstallation> installations) {
		String installId = manager.getInstallId();
		for (final BmobChatInstallation installation : installations) {
			// Rows are compared by installationId; a row whose id differs from this device's, or
			// is missing, is deleted.
			if (!installId.equals(installation.getInstallationId())) {
				// Each deletion runs on its own; results are only logged and nothing waits for
				// them.
				installation.delete(manager.context, new DeleteListener() {
					@Override
					public void onSuccess() {
						ChatLog.logInfo("deleteRedundantInstallations--> 删除设备：" + installation.getInstallationId());
					}

					@Override
					public void onFailure(int code, String msg) {
						ChatLog.logInfo("deleteRedundantInstallations--> onFailure：" + msg + "(" + code + ")");
					}
				});
			}
		}
	}

	/**
	 * 绑定设备: sets uid of this device's installation to userId, saving the installation first
	 * when it is not on the server yet.
	 */
	public void bindInstallation(final String userId) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		// Finds this device's row by installationId; if there are several, the first is used.
		query.addWhereEqualTo("installationId", getInstallId());
		query.findObjects(context, new FindListener<BmobChatInstallation>() {
			@Override
			public void onSuccess(List<BmobChatInstallation> list) {
				if (list != null && list.size() > 0) {
					BmobChatInstallation installation = list.get(0);
					// Only uid changes on the fetched row before it is updated.
					installation.setUid(userId);
					installation.update(context, new UpdateListener() {
						@Override
						public void onSuccess() {
							ChatLog.logInfo("bindInstallation--> " + userId + " 绑定成功");
						}

						@Override
						public void onFailure(int code, String msg) {
							ChatLog.logInfo("bindInstallation--> onFailure：" + msg + "(" + code + ")");
						}
					});
				} else {
					// With no row yet, the current installation is saved, and after success the
					// lookup runs again to reach the update branch.
					BmobInstallation.getCurrentInstallation(context).save(context, new SaveListener() {
						@Override
						public void onSuccess() {
							bindInstallation(userId);
						}

						@Override
						public void onFailure(int code, String msg) {
							ChatLog.logInfo("bindInstallation--> 保存设备失败：" + msg + "(" + code + ")");
						}
					});
				}
			}

			@Override
			public void onError(int code, String msg) {
				ChatLog.logInfo("bindInstallation--> onError：" + msg + "(" + code + ")");
			}
		});
	}

	/**
	 * 添加好友: adds user to the current user's contacts and the current user to user's; on
	 * success the friend is kept locally.
	 */
	static void addUserRelation(ChatUserManager manager, BmobChatUser user, UpdateListener listener) {
		// Requires a logged-in user; a null me throws NullPointerException below.
		BmobChatUser me = manager.getCurrentUser(BmobChatUser.class);
		BmobRelation mine = new BmobRelation();
		mine.add(user);
		BmobChatUser meUpdate = new BmobChatUser();
		// Adding through a BmobRelation adds user to the contacts relation column.
		meUpdate.setValue("contacts", mine);
		// SaveUserThenListener carries user and the caller's listener, so the caller hears the
		// result of this first update.
		meUpdate.update(manager.context, me.getObjectId(), new SaveUserThenListener(manager, user, listener));
		BmobRelation theirs = new BmobRelation();
		theirs.add(me);
		BmobChatUser userUpdate = new BmobChatUser();
		userUpdate.setValue("contacts", theirs);
		// The second update runs alongside the first; its result goes only to AddRelationListener,
		// not to the caller.
		userUpdate.update(manager.context, user.getObjectId(), new AddRelationListener(manager));
	}

	/** Runs task on the main thread. */
	void post(Runnable task) {
		handler.post(task);
	}

	/** Keeps the id of this device's installation on the device. */
	void saveInstallId(String installId) {
		// apply() saves in the background without blocking the caller.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_INSTALL_ID, installId).apply();
	}

	/** 本设备的installationId */
	String getInstallId() {
		// Read from the SDK each time, not from the value that saveInstallId stores.
		return BmobInstallation.getInstallationId(context);
	}

	/** Writes this device's installId and device type into the row of user userId. */
	void updateInstallId(String userId, UpdateListener listener) {
		BmobChatUser user = new BmobChatUser();
		user.setInstallId(getInstallId());
		// deviceType is always android.
		user.setDeviceType(DEVICE_TYPE);
		user.update(context, userId, listener);
	}

	/** 更新用户表的installId和deviceType */
	public void updateInstallIdForUser(BmobChatUser user, UpdateListener listener) {
		updateInstallId(user.getObjectId(), listener);
	}

	/** 添加到黑名单: the server relation first, then the local friends table. */
	public void addToBlacklist(final BmobChatUser user, final UpdateListener listener) {
		BmobRelation relation = new BmobRelation();
		relation.add(user);
		BmobChatUser me = new BmobChatUser();
		me.setValue("blacklist", relation);
		// listener hears both outcomes, so it must not be null.
		me.update(context, getCurrentUserId(), new UpdateListener() {
			@Override
			public void onSuccess() {
				// The local blacklist changes only after the server accepts the relation.
				ImConversationManager.getInstance(context).addToBlacklist(user);
				listener.onSuccess();
			}

			@Override
			public void onFailure(int code, String msg) {
				ChatLog.logInfo("addToBlacklist onFailure：" + msg);
				listener.onFailure(code, msg);
			}
		});
	}

	/** 移出黑名单: the server relation first, then the local friends table (DeleteBlackListener). */
	public void removeFromBlacklist(String userId, UpdateListener listener) {
		BmobChatUser user = new BmobChatUser();
		// Only the objectId is set; the relation removal works from that id.
		user.setObjectId(userId);
		BmobRelation relation = new BmobRelation();
		relation.remove(user);
		BmobChatUser me = new BmobChatUser();
		me.setValue("blacklist", relation);
		// DeleteBlackListener gets userId so it can remove the local entry after the server
		// update.
		me.update(context, getCurrentUserId(), new DeleteBlackListener(this, userId, listener));
	}
}
