/*
 * Android service that keeps the push connection alive and exposes it over Binder. onCreate builds
 * the PushClient, starts push through PushManager, subscribes the message observer and registers
 * the watchdog for minute ticks. handleCommand runs from onStartCommand or a matching bind and
 * connects the client when the network is up. DataBroadcaster then relays received data to the
 * callbacks that bound clients register through SocketServiceImpl. onDestroy stops the client,
 * kills the callback list and then ends the whole process.
 */
package cn.bmob.push.lib.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;

import java.util.Observer;

import cn.bmob.push.PushHttpUtils;
import cn.bmob.push.PushManager;
import cn.bmob.push.lib.util.Logger;

/**
 * 默认的推送服务
 * 
 * @ClassName: PushService
 */
public class PushService extends Service {
	
	/**
	 * Created in onCreate, so handleCommand and the binder depend on onCreate having run before
	 * them.
	 */
	PushClient pushClient = null;

	private ServiceWatchdog watchdogReceiver = new ServiceWatchdog(this);

	Observer messageObserver = new MessageObserver(this);

	private DataListener dataListener = new DataBroadcaster(this);

	final CallbackList<SocketCallback> callbacks = new CallbackList<SocketCallback>(this);

	private SocketServiceStub binder = new SocketServiceImpl(this);

	/**
	 * 处理PushService的请求指令。
	 *
	 * @param intent 处理指令的intent
	 */
	private void handleCommand(Intent intent){
		// With a null intent only the pid and tid are logged, and no connection is attempted.
		if (intent == null) {
			Logger.logWithTag("PushService", "handleCommand() pid:" + Process.myPid() + " tid:" + Process.myTid());
		} else {
			
			Logger.logWithTag("PushService", "handleCommand()");
			if (PushHttpUtils.isNetworkAvailable(getApplicationContext())) {
				//有网络的情况下连接长连接
				pushClient.connect(dataListener);
			}
		}		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Logger.logWithTag("PushService", "onBind()");

		// Only a bind whose action is this class's full name connects and receives the binder; any
		// other bind gets null.
		if (PushService.class.getName().equals(intent.getAction())) {
			handleCommand(intent);
			return this.binder;
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.logWithTag("PushService", "onCreate()");

		this.pushClient = new PushClient(getApplicationContext());
		PushManager.getInstance().startPush(getApplicationContext());// 启动消息推送
		PushManager.getInstance().addObserver(this.messageObserver);
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		// Minute ticks drive ServiceWatchdog, which restarts push when this service is not running
		// and adds the observer again.
		registerReceiver(this.watchdogReceiver, filter);
	
	}

	@Override
	public void onDestroy() {
		Logger.logWithTag("PushService", "onDestroy()");
		// The client is stopped and the callbacks are released before the next lines end the
		// process.
		this.pushClient.stop();
		this.callbacks.kill();
		Process.killProcess(Process.myPid());
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.logWithTag("PushService", "onStart()");

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.logWithTag("PushService", "onStartCommand()");

		handleCommand(intent);
		return super.onStartCommand(intent, 1, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.logWithTag("PushService", "onUnbind()");

		return super.onUnbind(intent);
	}
}
