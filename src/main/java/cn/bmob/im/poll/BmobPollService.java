/*
 * Service body for one poll. Each start command queries the cloud once, rebroadcasts every hit to
 * this app's own package, and then stops itself with that start id; nothing is kept between runs.
 */
package cn.bmob.im.poll;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.bmob.im.ChatCore;
import cn.bmob.im.ChatUserManager;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.ChatLog;
import cn.bmob.push.PushConstants;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 本地轮询服务, started by ChatManager.startPoll's alarm: fetches the cloud messages to the
 * current user that no device of theirs has received yet (isReaded 2) and hands each to the app
 * as a pushed message (action PushConstants.actionMessage), so it is stored like one.
 */
public class BmobPollService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String userId = ChatUserManager.getInstance(this).getCurrentUserId();
		// Without a logged-in user there is nothing to query, so the service stops at once.
		if (userId == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		BmobQuery<BmobMsg> query = new BmobQuery<BmobMsg>();
		query.addWhereEqualTo("toId", userId);
		query.addWhereEqualTo("isReaded", 2);
		// The query is asynchronous: onStartCommand returns before the result arrives, and
		// stopSelf(startId) in each callback ends this run.
		query.findObjects(this, new FindListener<BmobMsg>() {
			@Override
			public void onSuccess(List<BmobMsg> list) {
				for (BmobMsg msg : list) {
					Intent message = new Intent(PushConstants.actionMessage);
					// Setting the package limits delivery to this app's receivers.
					message.setPackage(getPackageName());
					message.putExtra(PushConstants.messageKey,
							ChatCore.getInstance(BmobPollService.this).convertMessage2Json(msg).toString());
					sendBroadcast(message);
				}
				// stopSelf with an id stops the service only if no newer start has arrived in the
				// meantime.
				stopSelf(startId);
			}

			@Override
			public void onError(int code, String msg) {
				ChatLog.logInfo("poll--> onError：" + msg + "(" + code + ")");
				stopSelf(startId);
			}
		});
		// A service killed while waiting is not restarted by the system; the next start comes from
		// the alarm.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
