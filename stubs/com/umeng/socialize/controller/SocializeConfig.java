/*
 * Part of the Umeng social SDK stand-in (see UMSocialService.java): the service's settings. No single
 * sign-on client exists here (sign-in answers locally), so no request code waits for a result and
 * a(requestCode) finds no handler.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.y;

public class SocializeConfig {

	/** The handler waiting for requestCode's activity result, or null. */
	public y a(int requestCode) {
		return null;
	}
}
