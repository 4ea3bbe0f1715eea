/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of a login: the logged-in user (of the class that logged in), or the error.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {

	public abstract void done(T user, BmobException e);
}
