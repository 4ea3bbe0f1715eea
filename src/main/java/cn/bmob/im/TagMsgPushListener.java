package cn.bmob.im;

import cn.bmob.im.bean.BmobMsg;
import cn.bmob.v3.listener.PushListener;

//消息向服务器发送成功后的回调listener
//先交给manager处理这个消息
//然后回调给原来的listener
final class TagMsgPushListener implements PushListener {
	private TagMessageQueryListener parent;
	private final BmobMsg message;
	private final PushListener delegate;

	TagMsgPushListener(TagMessageQueryListener parent, BmobMsg message, PushListener delegate) {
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
		// The message is saved before the delegate is notified.
		this.parent.manager.saveReceiveMessage(this.message);
		this.delegate.onSuccess();
	}
}
