/*
 * Turns the AppVersion query from checkFirstRelease into a Boolean for the caller's
 * ResultListener. On success it passes the first row's first flag, false if reading that flag
 * throws, and failure code 900 when no row matches the installed version.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.callback.ResultListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.update.AppVersion;

import java.util.List;

class VersionFirstListener extends FindListener<AppVersion> {
	
	final FeedbackService feedbackService;
	final ResultListener resultListener;
	
	VersionFirstListener(FeedbackService feedbackservice, ResultListener resultlistener){
		
		feedbackService = feedbackservice;
		resultListener = resultlistener;
	}

	@Override
	public void onSuccess(List<AppVersion> list) {
		if(list != null && list.size()>0){
			try {
				Boolean first = list.get(0).getFirst();
				feedbackService.onNotify("\u662f\u5426\u9996\u53d1\uff1a"+first);
				resultListener.onSuccess(first);
			} catch (Exception e) {
				resultListener.onSuccess(false);
			}
		}else{
			resultListener.onFailure(900, "\u6682\u65e0\u9996\u53d1");
		}
	}

	@Override
	public void onError(int code, String msg) {
		// Query errors are passed through unchanged.
		resultListener.onFailure(code, msg);
	}
}
