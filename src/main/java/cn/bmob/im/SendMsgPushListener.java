package cn.bmob.im;

import cn.bmob.im.bean.BmobMsg;
import cn.bmob.v3.listener.PushListener;

//消息向服务器发送成功后的回调listener
//先交给chatManager处理原有的message
//然后回调给原来的listener
final class SendMsgPushListener implements PushListener {
	private TagMessageQueryListener parent;
	private final BmobMsg message;
	private final PushListener delegate;

	SendMsgPushListener(TagMessageQueryListener parent, BmobMsg message, PushListener delegate) {
		this.parent = parent;
		this.message = message;
		this.delegate = delegate;
	}

	@Override
	public final void onFailure(int code, String msg) {
		delegate.onFailure(code, msg);
	}

	@Override
	public final void onSuccess() {
		parent.manager.saveReceiveMessage(message);
		delegate.onSuccess();
	}
}
