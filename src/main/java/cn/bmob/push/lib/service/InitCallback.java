/*
 * Handles the JSON reply to the push SDK initialisation request by reading data.server, saving it
 * as the stored server URL, and passing it on to the result callback.
 */
package cn.bmob.push.lib.service;

import cn.net.JsonCallback;

import org.json.JSONObject;

import cn.bmob.push.lib.util.Logger;
import cn.bmob.push.lib.util.PushPrefs;

final class InitCallback implements JsonCallback {

	private final ResultCallback callback;
	private PushClient pushClient;
	
	InitCallback(PushClient client, ResultCallback callback) {
		this.pushClient = client;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object object) {
		JSONObject json = (JSONObject)object;
		Logger.logWithTag("BmobClient", "初始化PushSDK返回的数据："+json);
		JSONObject data = json.optJSONObject("data");
		// A missing "data" object or "server" field gives an empty string, which is still saved
		// over any earlier URL and passed on.
		String newUrl = data == null ? "" : data.optString("server", "");
		//将接口中获取到的新服务器URL更新到本地
		new PushPrefs(pushClient.context).setServerUrl(newUrl);
		callback.onResult(newUrl);
	}
}
