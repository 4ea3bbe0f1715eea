/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of BmobUpdateAgent.forceUpdate: 0 when a newer AppVersion is offered, else 1 (none) or 2 (error).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.update.UpdateResponse;

public interface BmobUpdateListener {

	void onUpdateReturned(int status, UpdateResponse response);
}
