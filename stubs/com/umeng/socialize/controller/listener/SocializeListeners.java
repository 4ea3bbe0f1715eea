/*
 * Part of the Umeng social SDK stand-in (see com/umeng/socialize/controller/UMSocialService.java):
 * the callbacks of authorisation, user info and share.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public final class SocializeListeners {

	private SocializeListeners() {
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle values, SHARE_MEDIA platform);

		void onError(a_2 error, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int status);
	}
}
