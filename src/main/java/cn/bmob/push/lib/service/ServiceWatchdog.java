/*
 * Minute-tick receiver registered by PushService. On each ACTION_TIME_TICK it scans the running
 * services for PushService by class name. When no match is found it starts push through
 * PushManager. In either case it then adds the service's message observer to PushManager again.
 */
package cn.bmob.push.lib.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.bmob.push.PushManager;
import cn.bmob.push.lib.util.Logger;

/**
 * 当PushService因为严重错误，内存不足等原因而被终止服务，watchdog将负责监控并在
 * 合适的时候重新启动PushService
 * 
 * @ClassName: ServiceWatchdog
 */
final class ServiceWatchdog extends BroadcastReceiver {

	private PushService service;

	ServiceWatchdog(PushService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Any other action is ignored; PushService registers this receiver only for time ticks.
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			// 检查pushservice运行状态，若pushservice没有运行，则启动它
			ActivityManager manager = (ActivityManager) service
					.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			boolean isWork = false;

			// Integer.MAX_VALUE requests every running service, so a match anywhere in the list
			// sets isWork.
			for (ActivityManager.RunningServiceInfo runningServiceInfo : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (PushService.class.getName().equals(
						runningServiceInfo.service.getClassName())) {
					isWork = true;
				}
			}
			if (isWork == false) {
				Logger.info("PushService服务未启动或已关闭,正在启动中...");
				PushManager.getInstance().startPush(
						service.getApplicationContext());
			} else {
				Logger.info(service.getApplication().getPackageName()
						+ "-->PushService服务正在运行中");
			}
			//重新注册监听
			PushManager.getInstance().addObserver(service.messageObserver);
		}
	}

}
