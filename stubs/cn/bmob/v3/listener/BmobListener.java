/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A listener of one value or an error; internalDone hands both to done.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class BmobListener<T> {

	public abstract void done(T result, BmobException e);

	public void internalDone(T result, BmobException e) {
		done(result, e);
	}
}
