/*
 * Process-wide singleton that owns the link to PushService. startPush starts and binds the
 * service, PushServiceConnection stores socketService and registers FrameCallback, and each frame
 * comes back through publish to the observers. binding and socketService are guarded by the
 * instance lock, which PushServiceConnection also takes.
 */
package cn.bmob.push;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Observable;

import cn.bmob.push.lib.service.ISocketService;
import cn.bmob.push.lib.service.PushService;
import cn.bmob.push.lib.util.Logger;

/**
 * Starts PushService, binds to it and registers a callback for the frames it receives; every
 * frame is handed to the observers as a String.
 *
 * @ClassName: PushManager
 */
public final class PushManager extends Observable {

	private static final PushManager instance = new PushManager();

	private final PushServiceConnection connection = new PushServiceConnection(this);

	final FrameCallback callback = new FrameCallback(this);

	/**
	 * Set by PushServiceConnection; null while unbound or after a disconnect, which lets the next
	 * startPush bind again.
	 */
	ISocketService socketService = null;

	/**
	 * True from a successful bind request until the connection arrives, so repeated startPush
	 * calls do not bind twice.
	 */
	boolean binding = false;

	/** The application that the binding and the observers belong to. */
	private Context boundContext = null;

	public static PushManager getInstance() {
		return instance;
	}

	/**
	 * Starts PushService and, unless already bound, binds to it.
	 */
	public synchronized void startPush(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext != boundContext) {
			// a binding and observers made for another application are stale
			boundContext = appContext;
			socketService = null;
			binding = false;
			deleteObservers();
		}
		Intent intent = new Intent(appContext, PushService.class);
		intent.setAction(PushService.class.getName());
		// A started service keeps running even when no client is bound to it.
		appContext.startService(intent);
		if (socketService == null && !binding) {
			binding = true;
			// bindService returns false when the service cannot be bound, which leaves binding
			// false so the next startPush tries again.
			binding = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			Logger.info("bindService PushService: " + binding);
		}
	}

	/**
	 * Hands a frame received by PushService to the observers.
	 */
	void publish(byte[] data) {
		// setChanged is required, because without it Observable.notifyObservers does nothing.
		setChanged();
		// Every frame is decoded as UTF-8.
		notifyObservers(new String(data, StandardCharsets.UTF_8));
	}
}
