/*
 * Tells the caller's UpdateListener whether checkForUpdate found any AppVersion row newer than the
 * installed version: onSuccess for at least one row, failure code 900 for none, and query errors
 * passed through unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.update.AppVersion;

import java.util.List;

class VersionUpdateListener extends FindListener<AppVersion> {
	
	final FeedbackService feedbackService;
	final UpdateListener listener;
	
	VersionUpdateListener(FeedbackService feedbackservice, UpdateListener updatelistener){
		feedbackService = feedbackservice;
		listener = updatelistener;
	}

	@Override
	public void onSuccess(List<AppVersion> list) {
		if(list != null && list.size()>0){
			listener.onSuccess();
		}else{
			listener.onFailure(900, "\u6682\u65e0\u66f4\u65b0");
		}
	}

	@Override
	public void onError(int code, String msg) {
		listener.onFailure(code, msg);
	}
}
