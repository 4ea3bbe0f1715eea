/*
 * Part of the Umeng social SDK stand-in (see com/umeng/socialize/controller/UMSocialService.java):
 * a single sign-on handler waiting for an activity result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface y {
	void a(int requestCode, int resultCode, Intent data);
}
