/*
 * Minute-tick receiver that sends the heartbeat string "h" over its PushClient's connection on
 * each ACTION_TIME_TICK. It also logs the local time. MessageObserver later drops the "+h"
 * heartbeat messages.
 */
package cn.bmob.push.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bmob.push.lib.util.Logger;

/**
 * 发送心跳Tick的广播接收者
 * 
 */
final class TickReceiver extends BroadcastReceiver {

	private PushClient pushClient;

	TickReceiver(PushClient client) {
		this.pushClient = client;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			//每次自动发送心跳
			Date date = new Date(System.currentTimeMillis());
			Logger.info("--->+h-->"+new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(date));
			// The connection field is read directly, so it must be set before the first tick
			// arrives.
			this.pushClient.connection.send("h");
		}
	}
}
