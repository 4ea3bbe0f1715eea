/*
 * Adapts the library's AbsOtherListener for user results. Its failure hook is sealed and routed to
 * onFailure, while subclasses supply onFailure and onSuccess with a User.
 */
package cn.bmob.cto.callback;

import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.AbsOtherListener;

/**
 * 获取用户结果的回调
 *
 */
public abstract class UserResultListener extends AbsOtherListener{
	
	@Override
	protected final void postFailure(int code, String msg) {
		onFailure(code, msg);
	}

	public abstract void onFailure(int code, String msg);

	public abstract void onSuccess(User user);

}
