/*
 * Relays paged Push query results to a caller's FindListener. A non-empty list passes through
 * without being saved, a null or empty list becomes error 900, and query errors are relayed
 * unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Push;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class PushPageFindListener extends FindListener<Push>{

	final PushManager owner;
	final FindListener listener;
	PushPageFindListener(PushManager owner, FindListener listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(List<Push> list) {
		if(list!=null && list.size()>0){
			listener.onSuccess(list);
		}else{
			listener.onError(900, "暂无消息");
		}
	}

	@Override
	public void onError(int code, String msg) {
		listener.onError(code, msg);
	}
}
