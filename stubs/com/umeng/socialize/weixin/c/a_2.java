/*
 * Part of the Umeng social SDK stand-in (see com/umeng/socialize/controller/UMSocialService.java):
 * the activity WeChat calls back. Sign-in and share answer locally here, so nothing waits for the
 * callback and it closes at once.
 */
package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
