/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of BmobUser.loginWithAuthData: the auth data of the platform, or the error.
 */
package cn.bmob.v3.listener;

import org.json.JSONObject;

public abstract class OtherLoginListener {

	public abstract void onSuccess(JSONObject userAuth);

	public abstract void onFailure(int code, String msg);
}
