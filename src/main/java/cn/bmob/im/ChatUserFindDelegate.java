package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * Passes find results and errors straight to the wrapped listener without changing them; the
 * manager argument is not stored.
 */
final class ChatUserFindDelegate extends FindListener<BmobChatUser> {
	private final FindListener delegate;
	
    ChatUserFindDelegate(ChatUserManager manager, FindListener delegate) {
    	this.delegate = delegate;
    }

    @Override
    public final void onError(int code, String msg) {
        delegate.onError(code, msg);
    }

    @Override
    public final void onSuccess(List<BmobChatUser> list) {
        delegate.onSuccess(list);
    }
}
