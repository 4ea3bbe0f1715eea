/*
 * Part of the Umeng social SDK stand-in (see com/umeng/socialize/controller/UMSocialService.java):
 * a failed call, with its error code a().
 */
package com.umeng.socialize.a;

public class a_2 extends Exception {

	private final int code;

	public a_2(int code, String message) {
		super(message);
		this.code = code;
	}

	public int a() {
		return code;
	}
}
