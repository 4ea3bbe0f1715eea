/*
 * Receives the user fetched for FeedbackService.fetchUserInfo and, when that user has an avatar
 * file, passes its URL to the chat core under the stored objectId; failures go to onNotify with
 * the message and code.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;

class UserInfoCallback implements ResultListener<User> {
	
	final FeedbackService feedbackService;
	
	final String objectId;
	
	UserInfoCallback(FeedbackService feedbackservice, String s){
		feedbackService = feedbackservice;
		objectId = s;
	}

	@Override
	public void onSuccess(User result) {
		// A user without an avatar file leaves that conversation's avatar unchanged.
		if(result.getAvatorFile() != null){
			String avatarUrl = result.getAvatorFile().getFileUrl(feedbackService.getContext());
			feedbackService.updateImAvatar(objectId, avatarUrl);
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		feedbackService.onNotify("\u67e5\u8be2\u7528\u6237\u4fe1\u606f\u5931\u8d25\uff1a"+msg+"("+code+")");
	}
}
