/*
 * Turns each string notification from the observed PushManager into a broadcast intent. The
 * message is parsed as JSON and the intent is addressed to the package named in "pname". The "msg"
 * object goes into the intent as a string extra.
 */
package cn.bmob.push.lib.service;

import android.content.Intent;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import cn.bmob.push.PushConstants;

/**
 * 观察推送消息
 * 
 * @ClassName: MessageObserver
 */
final class MessageObserver implements Observer {

	private PushService service;

	MessageObserver(PushService service) {
		this.service = service;
	}

	@Override
	public final void update(Observable observable, Object data) {
		if (data instanceof String) {
			String message = (String) data;
			// 除去心跳检测消息信息
			if (!"+h".equals(message.trim())) {
				JSONObject json;
				try {
					json = new JSONObject(message.trim());
					Intent intent = new Intent();
					intent.setPackage(json.optString("pname"));
					intent.setAction(PushConstants.actionMessage);
					intent.putExtra(PushConstants.messageKey, json.getJSONObject("msg").toString());
					service.sendBroadcast(intent);					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
