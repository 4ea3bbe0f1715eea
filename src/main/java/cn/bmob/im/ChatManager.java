/*
 * Process-wide holder of a Context that starts the Bmob SDK and schedules the local poll service
 * through AlarmManager. getInstance must be called with a context first, since every other method
 * reads the context field. startPoll and cancelPoll build the same service Intent, action and
 * request code, so the PendingIntent cancelPoll builds matches the alarm startPoll set.
 */
package cn.bmob.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.poll.BmobPollService;
import cn.bmob.v3.Bmob;

/**
 * IM聊天管理中心
 */
public class ChatManager {
	
	/**
	 * volatile lets the unlocked null check in getInstance see a fully built instance.
	 */
	private static volatile ChatManager instance = null;
	
	private static Object lock = new Object();

	private Context context;

	public static boolean logEnabled = false;

	/** 初始化ChatManager
	 * @param context
	 */
	public static ChatManager getInstance(Context context){
		if(instance == null){
			synchronized (lock) {
				if (instance == null) {
					instance = new ChatManager();
				}
				// Only calls that see a null instance set the context; once the instance exists,
				// later calls ignore their argument.
				instance.setContext(context);
			}
		}
		return instance;
	}

	/**
	 * 取消本地轮询服务
	 */
	public void cancelPoll(){
		AlarmManager manager=	(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, BmobPollService.class);
		intent.setAction("cn.bmob.im.service.BmobPollService");
		PendingIntent pIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.cancel(pIntent);
	}

	/**启动"本地轮询"服务
	 * @param time			轮询的间隔时间，单位为秒
	 */
	public void startPoll(int time){
		AlarmManager manager=	(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, BmobPollService.class);
		intent.setAction("cn.bmob.im.service.BmobPollService");
		PendingIntent pIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// ELAPSED_REALTIME starts now and repeats every time seconds, e.g. time 30 gives 30000 ms,
		// and does not wake a sleeping device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime(), time*1000, pIntent);
	}
	
	/**
	 * Order: initialize Bmob with the key, start push, save the current installation, then request
	 * server time, whose reply goes to ServerTimeOffsetListener.
	 */
	public void initSdk(String pKey){
		Bmob.initialize(context,pKey);
		cn.bmob.push.PushStarter.start(context);
		BmobChatInstallation.getCurrentInstallation(context).save();
		Bmob.getServerTime(context, new ServerTimeOffsetListener(this));
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
