/*
 * Wraps a caller's FindListener for Push queries: a non-empty list is first handed to
 * RecommandService.saveTempPushes and then passed to the caller, a null or empty list becomes
 * error 900, and query errors are relayed unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Push;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

class PushFindListener extends FindListener<Push>{

	final PushManager owner;
	final FindListener listener;
	PushFindListener(PushManager owner, FindListener listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(List<Push> list) {
		if(list!=null && list.size()>0){
			// 暂存最新获取的消息
			RecommandService.getInstance().saveTempPushes(list);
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
